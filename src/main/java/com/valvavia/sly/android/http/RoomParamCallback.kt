/*
 * Sends room parameters either to the GameManager, with the game id and request type fixed at
 * construction, or to the open room fragment.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.RoomParamBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.fragment.OpenRoomFragment
import base.BaseView
import base.ResponseHandlerBase

class RoomParamCallback(view: BaseView, private val requestType : Int, private val gameId: Long) : ResponseHandlerBase<ResponseItem<RoomParamBean>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<RoomParamBean>, view: BaseView?) {
        // GameManager is tested first, so a view of both types takes that path; other views drop
        // the reply.
        if (view is GameManager)
            view.handleRoomResponse(response, gameId, requestType)
        else if (view is OpenRoomFragment)
            view.handleRoomParamResponse(response)
    }


}
