/*
 * Routes a successful kick request to the view that started it and ignores the response body: a
 * game activity is told it was kicked out, while the room user card presenter and the popup helper
 * each get their own success hook.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import base.BaseView

class BlacklistKickCallback(target: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(target, requestCode) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, target: BaseView?) {
        when (target) {
            is BaseStartGameActivity -> target.onKickedOut()
            is com.valvavia.sly.android.helper.RoomUserCardPresenter -> target.onKickSuccess()
            is com.valvavia.sly.android.helper.RoomUserPopupHelper -> target.onKickSuccess()
        }
    }
}
