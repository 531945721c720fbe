package com.valvavia.sly.android.util

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.room.RoomPKGameSoldierBean

/**
 * Gson type token for a list of [RoomPKGameSoldierBean].
 */
class RoomPKGameSoldierListType : TypeToken<List<RoomPKGameSoldierBean>>()
