package com.valvavia.sly.android.bean

/**
 * 私社bean
 */
data class GameRoomSocietyBean(
  var type: Int = 0,
  var targetId: String,
  var content: String,
  var image: String
)
