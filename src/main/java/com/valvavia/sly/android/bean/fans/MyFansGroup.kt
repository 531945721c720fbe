/*
 * Serializable fan-group state in which isReviewing and hasFansGroup are Int flags rather than
 * Booleans, and fansCnt is a Long.
 */
package com.valvavia.sly.android.bean.fans

import java.io.Serializable

data class MyFansGroup(
    var fansCard: String? = null,
    var avatar: String? = null,
    var fansCnt: Long = 0,
    var isReviewing: Int = 0,
    var hasFansGroup: Int = 0,
    var ownerId: Long = 0
) : Serializable
