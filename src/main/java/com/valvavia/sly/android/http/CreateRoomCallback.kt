/*
 * Routes a room-parameter response to one of two activities. It extends ResponseHandlerBase rather
 * than ApiCallback, so onSuccess receives a non-null ResponseItem.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.room.CreateRoomActivityV2
import com.valvavia.sly.android.bean.room.RoomParamBean

/**
 * 房间参数请求回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class CreateRoomCallback(target: BaseView, requestId: Int) :
    ResponseHandlerBase<ResponseItem<RoomParamBean>>(target, requestId) {
    override fun onSuccess(responseItem: ResponseItem<RoomParamBean>, target: BaseView?) {
        // BaseStartGameActivity is checked first, and every other target is cast to
        // CreateRoomActivityV2.
        if (target is BaseStartGameActivity) {
            target.handleRelayStartResponse(responseItem)
        } else {
            (target as CreateRoomActivityV2).handleRoomParamResponse(responseItem)
        }
    }
}
