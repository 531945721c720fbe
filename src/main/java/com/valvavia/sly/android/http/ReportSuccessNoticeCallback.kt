/*
 * Shows the same fixed success toast whenever onSuccess runs; the response and the view are never
 * read.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.util.GameToast
import base.BaseView

class ReportSuccessNoticeCallback(view: BaseView, position: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, position) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        GameToast.showSuccessToast("举报成功")
    }

}
