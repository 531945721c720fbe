/*
 * Task detail row: a name and an integer active value, usable as an adapter item.
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class SocietyTaskDetailBean(
    var name: String? = null,
    var activeVal: Int = 0
) : StBaseAdapter.AdapterItem(), Serializable
