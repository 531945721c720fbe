/*
 * Remaining count and remainId for one goods code; both numbers default to 0.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class CardGoodTotalBean(
    var goodsCode: String? = null,
    var remain: Int = 0,
    var remainId: Long = 0
) : Serializable
