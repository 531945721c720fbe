/*
 * State for a floating game ball. It holds the current online game and room, a party game with its
 * match status, a game list and several Int status codes. onlineGame and onlineRoom are vals, so
 * replacing them needs copy(), while partyGame reuses the OnlineGame type. Nullable fields such as
 * acid or roomCount keep "absent" apart from 0, whereas Int fields with defaults read 0 when
 * unset.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameFloatBean(
    var status: Int = 0,
    val onlineGame: OnlineGame? = null,
    val onlineRoom: OnlineRoom? = null,
    var rbGameInfoDetail: com.valvavia.sly.android.bean.room.RoomPkUserInfo? = null,
    var partyGameMatchStatus: PartyGameMatchStatus? = null,
    var ballStatus: Int = 0,
    var roomBallStatus: Int = 0,
    var games: MutableList<SectionGameBean.Game>? = null,
    var partyGame: OnlineGame? = null
) : Serializable {
    /**
     * One running or queued game: ids, mode, queue and countdown numbers, serial, token, logo and
     * status codes. Its sort, queue duration and expected wait are nullable Ints.
     */
    data class OnlineGame(
        var acid: Int? = null,
        var authStatus: Int = 0,
        var clientType: String? = null,
        var connectCountdown: Int? = null,
        var fastPreSort: Int? = null,
        var gameId: Long? = null,
        var gameMode: Int = 0,
        var gameName: String? = null,
        var id: Long? = null,
        var isFast: Int = 0,
        var isHasGameOnline: Boolean = false,
        var modId: Long? = null,
        var queDuration: Int? = null,
        var serial: String? = null,
        var sort: Int? = null,
        var status: Int = 0,
        var token: String? = null,
        var gameLogo: String? = null,
        var expectWaitDuration: Int? = null,
        var hook: Int = 0
    ) : Serializable {
        @JvmName("isFastValue")
        fun isFast(): Int = isFast
    }
    /**
     * The room the user is in: room id, game data, counts, mode and nullable Boolean flags.
     */
    data class OnlineRoom(
        var associatedType: Int? = null,
        var clientType: String? = null,
        var ddRid: String? = null,
        var gameId: Long? = null,
        var gameMode: Int = 0,
        var gameName: String? = null,
        var gameStatus: Int? = null,
        var gameType: Int = 0,
        var isGamePlaying: Boolean? = null,
        var roomCount: Int? = null,
        var type: Int = 0,
        var avatar: String? = null,
        var isConnecting: Boolean? = null,
        var partyMode: Int? = null,
        var mikeCount: Int? = null
    ) : Serializable
    /**
     * The party game being matched: type, id, logo and name, all nullable.
     */
    data class PartyGameMatchStatus(
        var associatedType: Int? = null,
        var gameId: Long? = null,
        var gameLogo: String? = null,
        var gameName: String? = null
    ) : Serializable
}
