/*
 * Sends a successful JSON response to MyFragment's integral update; other view types get nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.fragment.MyFragment
import base.BaseView

class MyFragmentCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(responseItem: ResponseItem<JsonObject>?, view: BaseView?) {
        // The response is passed on as received, possibly null, without being inspected.
        when (view) {
            is MyFragment -> view.updateIntegral(responseItem)
        }
    }

}
