/*
 * Handles a successful party room request by passing the result to a party room activity, then
 * asks the game float ball manager for a throttled update.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.common.GameFloatBallManager

/**
 * 派对房间接口回调
 */
class PartyRoomRefreshCallback(view: BaseView, private val requestId: Int) :
    ResponseHandlerBase<ResponseItem<JsonObject>>(view, requestId) {

    override fun onSuccess(
        data: ResponseItem<JsonObject>?,
        view: BaseView?
    ) {
        // The activity on top of the stack is tried first, so the room now on screen gets the
        // result even if another view was bound at construction; the bound view is the fallback.
        val topView = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        if (topView is PartyRoomActivity) {
            topView.resumeCloudGameOnSuccess(data, requestId)
        }else if(view is PartyRoomActivity){
            view.resumeCloudGameOnSuccess(data, requestId)
        }
        // This runs on every success, whether or not any view took the data.
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
    }
}
