/*
 * Uses a room goods response to send a red envelope from a room screen, reading the goods code
 * from the request parameters.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import base.BaseView

class RoomGoodsCallback(view: BaseView?, index: Int, private val params: HashMap<String, String>) :
    ApiCallback<ResponseItem<JsonObject>>(view, index) {

    private val hostView = view

    /**
     * Dispatch uses the view captured at construction, not the view argument; a missing goodsCode
     * key passes null.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (hostView is BaseRoomActivity) {
            hostView.sendRedEnvelope(item, params["goodsCode"])
        }
    }
}
