/*
 * Holds one selectable action for an adapter list; isSelected starts false, and Serializable
 * allows Java serialization.
 */
package com.valvavia.splay.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class ActionBean(
    var id: Int = 0,
    var des: String = "",
    var actionDes: String = "",
    var isSelected: Boolean = false
) : StBaseAdapter.AdapterItem(), Serializable
