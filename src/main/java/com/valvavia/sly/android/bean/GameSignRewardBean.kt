/*
 * Plain data holder with title, image and trade_at strings, each defaulting to empty.
 */
package com.valvavia.sly.android.bean

data class GameSignRewardBean(
  var title: String = "",
  var image: String = "",
  var trade_at:String = ""

)
