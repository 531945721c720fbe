/*
 * Reports a successful unmute request back to BaseStartGameActivity or RoomUserCardPresenter. The
 * activity receives both the user id and the position captured at construction, while the
 * presenter receives only the position.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.helper.RoomUserCardPresenter
import base.BaseView

class MikeBanMessageCallback(
    view: BaseView,
    requestCode: Int,
    private val userId: String,
    private val position: Int,
) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is BaseStartGameActivity -> view.onUnmuteResult(response, userId, position)
            is RoomUserCardPresenter -> view.onUnmuteResult(response, position)
        }
    }
}
