/*
 * Accepts a JSON response and does nothing with it on success; only the inherited ApiCallback
 * behavior runs.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import base.BaseView

class EmptyJsonCallback5(
    view: BaseView?,
    type: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // intentionally empty
    }
}
