/*
 * On success, resets the apply state of SocietyDetailActivity; the response body is never read.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import base.BaseView

class SocietyDetailCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(responseItem: ResponseItem<JsonObject>?, view: BaseView?) {
        // The cast is unconditional, so a null or other view type throws.
        val activity = view as SocietyDetailActivity
        activity.resetApplyState()
    }
}
