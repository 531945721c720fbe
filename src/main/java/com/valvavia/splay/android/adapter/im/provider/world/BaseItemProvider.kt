/*
 * Base for the world-chat item providers. It holds display flags (selected, dark) and computes
 * lazily the current user's uid and the label sizes, converted from dp to pixels once.
 */
package com.valvavia.splay.android.adapter.im.provider.world

import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.util.AppUtil
import java.util.HashSet

abstract class BaseItemProvider<T> : com.chad.library.adapter.base.provider.BaseItemProvider<T>() {
    var selected: Boolean = false
    var userIds: HashSet<String>? = null

    var dark: Boolean = false
    val mUserIdSelf: Long? by lazy {
        AppUtil.getCurrentUser()?.uid
    }

    val labelWidth: Int by lazy {
        SizeUtils.dp2px(/* dp = */20f)
    }
    val labelHeight: Int by lazy {
        SizeUtils.dp2px(/* dp = */11f)
    }

}
