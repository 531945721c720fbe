/*
 * Used for requests whose successful JSON result needs no handling; because the success override
 * is empty, only the base class's behaviour applies.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import base.BaseView

class EmptyJsonCallback4(view: BaseView?, mode: Int) : ApiCallback<ResponseItem<JsonObject>>(view, mode) {

    // Nothing to do on success.
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
    }
}
