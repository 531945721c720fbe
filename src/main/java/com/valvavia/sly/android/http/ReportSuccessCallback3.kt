/*
 * Shows a fixed success toast whenever onSuccess runs, reading neither response nor view; unlike
 * its sibling, its constructor accepts a null view.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.util.GameToast
import base.BaseView

class ReportSuccessCallback3(view: BaseView?, position: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, position) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        GameToast.showSuccessToast("举报成功")
    }

}
