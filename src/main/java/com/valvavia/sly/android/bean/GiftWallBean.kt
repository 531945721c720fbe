/*
 * Holds one page of gift-wall results: per_page and total counts plus a nullable item list.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter

/**收礼物墙列表数据**/
class GiftWallBean {
  var per_page :Int = 0
  var total :Int = 0
  /**
   * Stays null until assigned, so readers must null-check before iterating.
   */
  var data :MutableList<GiftWallItem>? = null

  /**
   * Extends StBaseAdapter.AdapterItem so each entry can be used as an adapter item.
   */
  class GiftWallItem :StBaseAdapter.AdapterItem(){
    var gift_image: String? = ""
    var gift_name: String?= ""
    var goods_item_id: Long?= 0
    var total: Int =  0
    var top_user_id:Long?=0
    var top_goods_num:Int?= 0//献礼物数量
  }
}
