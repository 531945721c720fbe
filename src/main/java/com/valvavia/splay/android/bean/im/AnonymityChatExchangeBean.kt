/*
 * Holds a uuid, the two anonymous ids and an optional status.
 */
package com.valvavia.splay.android.bean.im

data class AnonymityChatExchangeBean (
    var uuid: String,
    val fromAnonId: Long,
    val toAnonId: Long,
    var status: Int? = null
)
