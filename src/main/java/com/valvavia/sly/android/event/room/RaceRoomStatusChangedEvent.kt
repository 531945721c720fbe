package com.valvavia.sly.android.event.room

import com.valvavia.sly.android.bean.room.RoomRaceDetailBean
import com.valvavia.sly.android.event.MessageEvent

/**
 * raceDetail is the race room detail after the change.
 */
open class RaceRoomStatusChangedEvent(var raceDetail: RoomRaceDetailBean?) : MessageEvent()
