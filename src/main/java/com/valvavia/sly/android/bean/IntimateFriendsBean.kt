/*
 * A user's intimate friend list, held in ships, together with card, level, relation and block
 * codes, an isFull flag and ship.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class IntimateFriendsBean(
    var fansCard: String? = null,
    var level: Int = 0,
    var relation: Int = 0,
    var blackRelation: Int = 0,
    var type: Int = 0,
    var ships: MutableList<IntimateFriendBean>? = null,
    var isFull: Int = 0,
    var ship: Int = 0
) : Serializable
