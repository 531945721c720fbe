/*
 * Passes the face authentication query result to the host when it is a SlyActivity; any other host
 * is skipped.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.SlyActivity

class FaceAuthQueryCallback(view : BaseView?, requestCode : Int) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, host: BaseView?) {
        if (host is SlyActivity) host.updateFaceAuthQuery(response)
    }

}
