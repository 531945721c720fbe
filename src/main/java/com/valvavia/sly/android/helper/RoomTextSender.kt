package com.valvavia.sly.android.helper

interface RoomTextSender {
    fun release()
    /**
     * text is the typed text or a face's name; faceUrl defaults to empty (plain text), and aitList
     * (the users @-mentioned) may be null.
     */
    fun sendRoomText(text: String?, faceUrl: String = "", aitList: String? = null)
}
