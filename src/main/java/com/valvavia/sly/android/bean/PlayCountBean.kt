/*
 * Mutable per-user record of play count, play time and win count, all defaulting to zero.
 */
package com.valvavia.sly.android.bean

data class PlayCountBean(
    var userId: Long = 0,
    var partyPlayCount: Int = 0,
    var partyPlayTime: Long = 0,
    var partyWinCount: Int = 0,
)
