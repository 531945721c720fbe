/*
 * Opens the success page of IndexScanningActivity with the JSON response once the scanning request
 * succeeds; other views ignore it.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.IndexScanningActivity
import base.BaseView

class IndexScanningCallback2(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is IndexScanningActivity) {
            view.openSuccessPage(response)
        }
    }
}
