/*
 * Routes a JSON response either to a BaseActivity through updateSensebootData or to a
 * GeetestManager acting as the view.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.util.GeetestManager
import base.BaseView
import org.json.JSONException

class SensebootCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>?>(view, requestCode) {

    @Throws(JSONException::class)
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // BaseActivity is checked first, so a view that is both types is handled only as an
        // activity.
        if (view is BaseActivity) {
            view.updateSensebootData(item)
        } else if (view is GeetestManager) {
            (view as GeetestManager?)?.handleCaptchaResponse(item)
        }
    }
}
