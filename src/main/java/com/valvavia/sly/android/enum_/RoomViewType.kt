package com.valvavia.sly.android.enum_

/** What the room list page shows: recommended rooms, rooms by game, or rooms by type. */
enum class RoomViewType {
    RECOMMEND, GAME, TYPE
}
