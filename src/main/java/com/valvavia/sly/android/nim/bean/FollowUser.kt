/*
 * Small serializable pair of an id and a nickname, nested inside CustomData.
 */
package com.valvavia.sly.android.nim.bean

import java.io.Serializable

data class FollowUser(
    var id: Long = 0,
    var nickname: String = "",
): Serializable
