/*
 * One page of string rows plus totalRows and totalPage; rows may be null.
 */
package com.valvavia.sly.android.bean.nimmessage

import java.io.Serializable

data class ShieldListBean(
    var rows: MutableList<String>? = null,
    var totalRows: Int = 0,
    var totalPage: Int = 0
) : Serializable
