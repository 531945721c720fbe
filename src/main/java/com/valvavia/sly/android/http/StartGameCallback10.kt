/*
 * Calls onBlackListSuccess on the host after casting it to BaseStartGameActivity; the response is
 * unused, and a view of another type makes the cast throw.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import base.BaseView

class StartGameCallback10(view: BaseView, position: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, position) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as BaseStartGameActivity).onBlackListSuccess()
    }
}
