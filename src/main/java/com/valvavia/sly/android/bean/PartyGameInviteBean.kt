package com.valvavia.sly.android.bean

/**
 * All four fields are required and non-null; gameLevel is an Int, unlike the string ids.
 */
data class PartyGameInviteBean(
    var uuid: String,
    var gameId: String,
    var gameLevel: Int,
    var operatorUserId: String
    )
