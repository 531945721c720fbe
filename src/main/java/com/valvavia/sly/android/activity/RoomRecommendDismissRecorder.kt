/*
 * On popup dismissal, caches time under a key built from the current user's uid and tag. This
 * happens only for the user_room_recommend_initiative tag.
 */
package com.valvavia.sly.android.activity

import com.blankj.utilcode.util.CacheDiskUtils
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.util.AppUtil
import com.lxj.xpopup.interfaces.SimpleCallback

class RoomRecommendDismissRecorder(private val tag: String, private val time: Long) : SimpleCallback() {

    override fun onDismiss(view: BasePopupView?) {
        if (tag == "user_room_recommend_initiative") {
            // With no current user, the key begins with the text null.
            CacheDiskUtils.getInstance().put("${AppUtil.getCurrentUser()?.uid}_room_recommendation_$tag", "$time")
        }
    }
}
