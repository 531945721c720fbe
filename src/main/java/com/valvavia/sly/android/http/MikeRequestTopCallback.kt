/*
 * Ignores the reply body: on success it calls requestMikeQueueNext on a BaseStartGameActivity, and
 * leaves any other view alone.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import base.BaseView

class MikeRequestTopCallback(baseView: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject?>?>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject?>?, baseView: BaseView?) {
        if (baseView is BaseStartGameActivity) {
            baseView.requestMikeQueueNext()
        }
    }
}
