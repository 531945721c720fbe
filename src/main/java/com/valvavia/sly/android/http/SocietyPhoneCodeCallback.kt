/*
 * Once the phone code check succeeds, finishes SocietyCheckPhoneCodeActivity through
 * finishWithMakeOver without reading the response; other views do nothing.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.SocietyCheckPhoneCodeActivity

class SocietyPhoneCodeCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is SocietyCheckPhoneCodeActivity) view.finishWithMakeOver()
    }
}
