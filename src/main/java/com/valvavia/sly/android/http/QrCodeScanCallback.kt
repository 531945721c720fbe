/*
 * Passes a successful JsonObject response to IndexScanningActivity.openSuccessPage. Failures get
 * only ApiCallback's handling.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.IndexScanningActivity

/**
 * A scanned login code opens the success page of IndexScanningActivity.
 */
class QrCodeScanCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        // A null view, or a view of any other type, drops the response without a call.
        if (view is IndexScanningActivity) {
            view.openSuccessPage(response)
        }
    }
}
