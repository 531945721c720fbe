/*
 * Shows a fixed success toast once a report request succeeds; neither the response body nor the
 * view is read.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.util.GameToast

/**
 * 举报的回调
 */
class ReportSuccessCallback(view: BaseView?, requestType: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestType) {
    override fun onSuccess(
        data: ResponseItem<JsonObject>?,
        view: BaseView?
    ) {
        GameToast.showSuccessToast("举报成功")
    }


}
