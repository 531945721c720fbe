/*
 * Immutable set of reply fields, each defaulting to zero or null.
 */
package com.valvavia.splay.android.bean.paperplane

data class SubmitReplyBean(
    val plane_id: Long = 0L,
    val id: Long = 0L,
    val first_reply: Int = 0,
    val created_at: String? = null,
    val image : String? = null
)
