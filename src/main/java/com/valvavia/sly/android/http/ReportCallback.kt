/*
 * Shows a fixed success toast for every successful report, whatever the view or the response
 * content.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.util.GameToast

/**
 * 举报回调
 */
class ReportCallback(
    view: BaseView?,
    persistId: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, persistId) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        GameToast.showSuccessToast("举报成功")
    }
}
