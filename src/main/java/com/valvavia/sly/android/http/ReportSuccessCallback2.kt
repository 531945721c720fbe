package com.valvavia.sly.android.http

import callback.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.util.ToastHelper

/**
 * Any successful response shows the report toast; the body is ignored.
 */
class ReportSuccessCallback2(view: BaseView?, code: Int) : BaseResponseCallback<ResponseItem<JsonObject>>(view, code) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        ToastHelper.showSuccessToast("举报成功")
    }
}
