/*
 * Passes a successful start-game response to the game-start activity, which sends the enter-room
 * message.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import base.BaseView

class StartGameCallback(view: BaseView?, requestCode: Int) :
        ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is BaseStartGameActivity) {
            view.sendEnterRoomMsg(item)
        }
    }
}
