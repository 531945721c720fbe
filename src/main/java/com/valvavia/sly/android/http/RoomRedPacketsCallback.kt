/*
 * Passes the red packet response and request type to a room activity, using the view stored at
 * construction; other views are ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.RoomRedPackets
import base.BaseView

class RoomRedPacketsCallback(
    private val view: BaseView?,
    private val type: Int
) : ApiCallback<ResponseItem<RoomRedPackets>>(view, type) {
    override fun onSuccess(item: ResponseItem<RoomRedPackets>?, target: BaseView?) {
        (view as? BaseRoomActivity)?.handleRedPacketResponse(item, type)
    }
}
