/*
 * Completes a free society gift in a room: once the request succeeds, the goods captured at
 * construction are sent through BaseRoomActivity, and the response body is not read.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.GoodsDetailBean
import base.BaseView

class SocietyFreeGiftCallback(
    view: BaseView, requestId: Int, private val goods: GoodsDetailBean?
) : ApiCallback<ResponseItem<JsonObject?>>(view, requestId) {

    override fun onSuccess(
        response: ResponseItem<JsonObject?>?, target: BaseView?
    ) {
        when (target) {
            is BaseRoomActivity -> {
                target.sendFreeGift(goods)
            }
        }
    }

}
