/*
 * Forwards the token response to BridgeWebViewActivity's bridge handler; the view must be that
 * activity, since the hard cast throws otherwise.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BridgeWebViewActivity

class SteamCdkTokenCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as BridgeWebViewActivity).onBridgeResponse(item)
    }
}
