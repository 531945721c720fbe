/*
 * Tells RealNameAuthPopup about a successful real-name auth reply through onAuthSuccess; because
 * of the is check, a null or any other view is skipped.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import base.BaseView

class RealNameAuthCallback(baseView: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>?>(baseView, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        // 判空
        if (baseView is RealNameAuthPopup) {
            baseView.onAuthSuccess(item)
        }
    }
}
