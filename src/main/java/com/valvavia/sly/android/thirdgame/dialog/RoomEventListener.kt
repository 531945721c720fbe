/*
 * Callbacks for joining, leaving and closing a room, plus per-user mic on/off changes keyed by
 * numeric user id.
 */
package com.valvavia.sly.android.thirdgame.dialog

interface RoomEventListener {
    fun onRoomJoined(roomId: Long)
    fun onRoomLeft()
    fun onMicStateChanged(userId: Long, isOn: Boolean)
    fun onRoomClosed()
}
