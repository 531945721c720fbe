/*
 * Routes a PK room operation result either to PkRoomActivity with the operation code or to
 * GameManager with the request tag. The operation is also the base handler's request code, so one
 * callback type serves several operations.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.common.GameManager

class PkRoomGameCallback(
    baseView: BaseView?,
    private val operation: Int,
    private val requestTag: String
) : ResponseHandlerBase<ResponseItem<JsonObject>>(baseView, operation) {

    /**
     * Any other view type drops the result.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        if (baseView is PkRoomActivity) {
            baseView.handleOperationResult(item, operation)
        } else if (baseView is GameManager) {
            baseView.handleJsonResponse(item, requestTag)
        }
    }

}
