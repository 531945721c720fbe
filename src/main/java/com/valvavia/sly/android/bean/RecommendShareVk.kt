/*
 * Serializable share record with the same eleven fields as ShareVkList.Row minus getCount. The two
 * are unrelated classes, so one cannot stand in for the other.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class RecommendShareVk(
    var gameId: Int = 0,
    var getMethod: Int = 0,
    var getStatus: Int = 0,
    var mode: Int = 0,
    var name: String? = null,
    var share: Int = 0,
    var shareId: Int = 0,
    var shareTime: String? = null,
    var snapshot: String? = null,
    var userId: Long = 0,
    var recommendLabel: Int = 0
) : Serializable
