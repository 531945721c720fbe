/*
 * Delivers the face authentication init response to a SlyActivity host, along with the token
 * captured at construction, so the activity receives both in one call.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.SlyActivity

class FaceAuthInitCallback(view : BaseView?, requestCode : Int, private val token : String)
    : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, host: BaseView?) {
        if (host is SlyActivity) host.updateFaceAuthInit(response, token)
    }

}
