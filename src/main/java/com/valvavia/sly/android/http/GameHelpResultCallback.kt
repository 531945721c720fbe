/*
 * Forwards the reply, unchanged and possibly null, to a GameHelp view's onOfflineResponse. Views
 * of any other type receive nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.common.game.GameHelp
import base.BaseView

class GameHelpResultCallback(requestView: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(requestView, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is GameHelp) {
            view.onOfflineResponse(item)
        }
    }
}
