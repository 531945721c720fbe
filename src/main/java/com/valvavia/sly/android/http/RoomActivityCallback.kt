/*
 * On success, tells a room activity the value this callback was built with; the response body
 * itself is not passed on.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import base.BaseView

class RoomActivityCallback(view: BaseView?, requestCode: Int, val value: Int) :
        ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is BaseRoomActivity) {
            view.onRoomRequestSuccess(value)
        }
    }
}
