/*
 * Hands the JSON response, possibly null, to GameHelp.onDeleteVkResponse; a view of any other
 * type, or null, does nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.common.game.GameHelp
import base.BaseView

class VirtualKeyDeleteCallback(view: BaseView?, type: Int) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is GameHelp) {
            view.onDeleteVkResponse(response)
        }
    }
}
