package com.valvavia.sly.android.activity.room

/**
 * Chat status flags of the room screens (BaseRoomActivity.chatStatusFlag).
 */
object ChatOptions {
    const val ROOM_CHANGE_PARTY = 1
}
