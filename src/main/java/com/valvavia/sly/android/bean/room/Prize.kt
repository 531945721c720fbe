/*
 * Serializable adapter item of a code string, an Int num and an Int type.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class Prize(
    var code: String? = null,
    var num: Int = 0,
    var type: Int = 0
) : StBaseAdapter.AdapterItem(), Serializable
