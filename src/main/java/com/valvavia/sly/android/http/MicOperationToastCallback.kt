/*
 * Shows a success toast once the server accepts a mic operation: type 1 moves a user off the mic,
 * 2 mutes and 3 unmutes.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.util.GameToast

class MicOperationToastCallback(
    baseView: BaseView?,
    requestCode: Int,
    private val type: Int
) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {

    /**
     * 成功
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        // Any other type value shows nothing, and the response body is never read.
        when (type) {
            1 -> GameToast.showSuccessToast("已成功移麦")
            2 -> GameToast.showSuccessToast("已成功禁麦")
            3 -> GameToast.showSuccessToast("已成功解麦")
        }
    }
}
