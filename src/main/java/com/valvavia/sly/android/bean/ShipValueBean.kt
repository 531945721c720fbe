/*
 * Serializable pair of Int ship values plus a Long userFriendshipId, all zero by default.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class ShipValueBean(
    var shipVal: Int = 0,
    var ship: Int = 0,
    var userFriendshipId: Long = 0
) : Serializable
