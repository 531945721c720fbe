/*
 * Passes room online info to BaseRoomActivity, together with the forceRefresh flag fixed at
 * construction. It unwraps the response to its data first, and this override takes a non-null
 * response.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.room.RoomOnlineInfo

/**
 * 房间在线信息回调
 */
class RoomOnlineInfoCallback constructor(
    view: BaseView?,
    requestType: Int,
    private val forceRefresh: Boolean
) : ResponseHandlerBase<ResponseItem<RoomOnlineInfo>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<RoomOnlineInfo>, view: BaseView?) {
        when (view) {
            is BaseRoomActivity -> view.onRoomOnlineInfo(response.data, forceRefresh)
        }
    }
}
