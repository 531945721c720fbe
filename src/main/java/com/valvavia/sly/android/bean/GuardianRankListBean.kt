/*
 * A page of GuardianBean rows with a ship Int and totalPage.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GuardianRankListBean(
    var ship: Int = 0,
    var rows: MutableList<GuardianBean>? = null,
    var totalPage: Int = 0
) : Serializable
