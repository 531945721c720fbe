/*
 * Forwards a send-code reply to the view if it implements Login; because of the safe cast, a null
 * or any other view does nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.common.util.Login
import base.BaseView

class LoginCallback(baseView: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>?>(baseView, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        // 判空
        val view = baseView as? Login
        view?.onSendCodeSuccess(item)
    }
}
