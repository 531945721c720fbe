package com.valvavia.sly.android.bean

/**签到活动类型bean**/
data class GameSignBean(
  var id: Long = 0,
  var title: String = "",
  var image: String = "",
  var playtime: Int = 0,
  var status: Int = 0

)
