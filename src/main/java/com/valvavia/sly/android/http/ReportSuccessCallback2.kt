/*
 * Shows a toast saying the report succeeded when a report request completes. Nothing else is done
 * with the response.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.util.GameToast

class ReportSuccessCallback2(view: BaseView?, code: Int) : ApiCallback<ResponseItem<JsonObject>>(view, code) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        GameToast.showSuccessToast("举报成功")
    }
}
