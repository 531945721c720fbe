/*
 * Hands a successful fast-in response to the game-start activity.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import base.BaseView

class StartGameInfoCallback(baseView: BaseView?, requestCode: Int) :
        ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {

    /**
     * The cast inside is unchecked, so a view of another type, or null, throws instead of being
     * ignored.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        (baseView as BaseStartGameActivity).onFastInReceived(item)
    }
}
