/*
 * Answers questions about the room and the current user. Each answer defaults to a negative result
 * (false, null or -1), and showGiftPopup is the only member an implementer must supply.
 */
package com.valvavia.sly.android.helper

import com.valvavia.sly.android.bean.GameRoomBean

interface GameRoomState {

    fun isSeated(userId: Long?): Boolean = false

    fun isOwner(userId: Long?): Boolean = false

    fun isReady(): Boolean = false

    fun isPlaying(): Boolean = false

    fun getCurrentUserId(): Long? = null

    fun getSeatIndex(userId: Long): Int = -1

    fun isMuted(userId: Long): Boolean = false

    fun showGiftPopup(loc: Int? = 0, targetUserId: Long? = null)

    fun getGameRoom(): GameRoomBean? = null

}
