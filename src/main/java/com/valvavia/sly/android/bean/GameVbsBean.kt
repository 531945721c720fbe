/*
 * Plain mutable data holder; every field has a default except is_creator, which each caller must
 * supply.
 */
package com.valvavia.sly.android.bean

data class GameVbsBean(
  var target_id: Long = 0,
  var title: String = "",
  var get_method: Int = 0,
  var get_count: Int = 0,
  var get_status: Int = 0,
  var share: Int = 0,
  var user_id: Long = 0,
  var is_creator :Boolean ,
  var label:Int = 0,
  var mode:Int = 0
  ) {

}
