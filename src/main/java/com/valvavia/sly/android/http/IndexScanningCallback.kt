/*
 * Passes a JSON response, possibly null, to IndexScanningSuccessActivity.onSubmitResponse; any
 * other or null view leaves it unused.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.IndexScanningSuccessActivity
import base.BaseView

class IndexScanningCallback(view: BaseView?, type:Int) :ApiCallback<ResponseItem<JsonObject>>(view,type) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if(view is IndexScanningSuccessActivity){
            view.onSubmitResponse(response)
        }
    }
}
