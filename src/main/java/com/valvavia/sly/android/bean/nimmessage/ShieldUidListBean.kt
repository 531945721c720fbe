/*
 * Wraps one nullable mutable list of strings, shieldUidList, in a Serializable holder.
 */
package com.valvavia.sly.android.bean.nimmessage

import java.io.Serializable

data class ShieldUidListBean(
    var shieldUidList: MutableList<String>? = null
) : Serializable
