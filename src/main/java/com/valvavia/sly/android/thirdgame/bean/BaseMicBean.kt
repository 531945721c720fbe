/*
 * Serializable state of one mic seat in a game room, shared by game-specific subclasses that add
 * their own fields.
 */
package com.valvavia.sly.android.thirdgame.bean

import java.io.Serializable

abstract class BaseMicBean : Serializable {

    var id: Int = 0

    var userId: Long = 0

    var thirdGameUid: String? = null

    var nickName: String? = null

    var avatar: String? = null

    var micIndex: Int = 0

    var isLock: Boolean = false

    var gameStatus: GameStatus = GameStatus.NONE

    var gameId: Long = 0

    var isPlayingGame: Boolean = false

    /**
     * 玩家是否离线
     */
    var isOffline: Boolean = false

    /**
     * Copies the other seat's fields onto this one and does nothing for null. micIndex is the only
     * field not copied, so this object keeps its own seat index.
     */
    open fun updateMicUser(micUser: BaseMicBean?) {
        micUser?: return
        id = micUser.id
        userId = micUser.userId
        thirdGameUid = micUser.thirdGameUid
        nickName = micUser.nickName
        avatar = micUser.avatar
        isLock = micUser.isLock
        gameStatus = micUser.gameStatus
        isPlayingGame = micUser.isPlayingGame
        isOffline = micUser.isOffline
        gameId = micUser.gameId
    }

    /**
     * True only when userId is positive.
     */
    fun hasUser() = userId > 0

}
