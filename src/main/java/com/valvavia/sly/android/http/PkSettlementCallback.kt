/*
 * Reports PK settlement results to PkRoomActivity with the requestId kept at construction. On
 * success it passes the response, and on failure it passes null.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.bean.room.RoomPkSettlementBean
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * PK 结算回调（失败时同样通知页面）。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class PkSettlementCallback(
    private val target: BaseView,
    private val requestId: Int
) : ResponseHandlerBase<ResponseItem<RoomPkSettlementBean>>(target, requestId) {
    override fun onSuccess(pkSettlementBeanResponseItem: ResponseItem<RoomPkSettlementBean>?, target: BaseView?) {
        if (target is PkRoomActivity) {
            target.onPkSettlementResult(pkSettlementBeanResponseItem, requestId)
        }
    }

    /**
     * Runs the base failure handling first, then checks the target field saved in the constructor,
     * because onFailure receives no target parameter.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        if (target is PkRoomActivity) {
            target.onPkSettlementResult(null, requestId)
        }
    }
}
