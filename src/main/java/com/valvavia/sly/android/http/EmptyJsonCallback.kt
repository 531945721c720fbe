/*
 * Accepts a JSON object response and leaves onSuccess empty, so a success has no effect beyond
 * what the ApiCallback base does.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject

class EmptyJsonCallback(view: BaseView?, requestType: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestType) {

    override fun onSuccess(
        data: ResponseItem<JsonObject>?,
        view: BaseView?
    ) {
        // Do nothing, just consume the response
    }
}
