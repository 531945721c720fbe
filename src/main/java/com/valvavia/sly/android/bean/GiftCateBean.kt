package com.valvavia.sly.android.bean

/**礼物类型数据**/
data class GiftCateBean(

  var receive_cate_total :Int = 0) {
}
