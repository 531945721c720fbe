/*
 * Handles a successful game reservation by broadcasting GameReserveStatusEvent and then updating
 * whichever of three screens issued the request. The reservation list activity and the
 * recommendation view get onReserveSuccess, while the game detail screen shows a dialog instead.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.IndexNewGameReserveActivity
import com.valvavia.sly.android.event.GameReserveStatusEvent
import com.valvavia.sly.android.view.homerecommend.NewGameAppointmentView
import base.BaseView
import org.greenrobot.eventbus.EventBus

class GameReserveCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        // GameReserveStatusEvent goes to EventBus on every success, before and whatever the view that
        // made the reservation.
        EventBus.getDefault().post(GameReserveStatusEvent())
        // Views outside these three get only the broadcast event.
        when (view) {
            is IndexNewGameReserveActivity -> view.onReserveSuccess()
            is GameDetailActivity -> view.showReserveSuccessDialog()
            is NewGameAppointmentView -> view.onReserveSuccess()
        }
    }
}
