package com.valvavia.sly.android.helper

interface RoomTextSender {
    fun release()
    /**
     * text defaults to empty, and extra may be null.
     */
    fun sendRoomText(roomId: String?, text: String = "", extra: String? = null)
}
