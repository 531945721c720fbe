/*
 * Routes PK room responses by the type of view that issued the request. When the caller is a
 * manager object rather than the room screen, it falls back to the top activity or an EventBus
 * event. On failure the base handling runs first, and then a PkRoomActivity caller receives a null
 * response, so the room sees both outcomes.
 */
package com.valvavia.sly.android.http

import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.event.room.PkRoomBackgroundOpEvent
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

/**
 * PK 房间相关回调，失败时也通知房间页面。
 */
class PkReadyCallback(
    private val callerView: BaseView?,
    private val requestId: Int,
    private val opType: Int
) : ResponseHandlerBase<ResponseItem<JsonObject>>(callerView, requestId) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is PkRoomActivity) {
            view.handleRoomRefreshResult(response, requestId)
        } else if (view is GameManager) {
            // The object from ActivityUtils.getTopActivity() decides the route. A PkRoomActivity gets the result
            // directly; otherwise PkRoomBackgroundOpEvent carries opType.
            val currentActivity = ActivityUtils.getTopActivity()
            if (currentActivity is PkRoomActivity) {
                currentActivity.handleRoomRefreshResult(response, requestId)
            } else {
                EventBus.getDefault().post(PkRoomBackgroundOpEvent(opType))
            }
            // GameManager always gets the result after the room is notified or the event is
            // posted.
            view.onGameRequestResult(response, requestId)
        } else if (view is GameFloatBallManager) {
            val currentActivity = ActivityUtils.getTopActivity()
            if (currentActivity is PkRoomActivity) {
                currentActivity.handleRoomRefreshResult(response, requestId)
            } else if (opType == 1) {
                GameFloatBallManager.getInstance().enterGameRoom()
            } else {
                EventBus.getDefault().post(PkRoomBackgroundOpEvent(opType))
            }
            // Runs after every GameFloatBallManager branch.
            GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
        }
    }

    override fun onFailure(call: retrofit2.Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        // Uses the view stored at construction, since onFailure gets no view parameter.
        val roomActivity = callerView
        if (roomActivity is PkRoomActivity) {
            roomActivity.handleRoomRefreshResult(null, requestId)
        }
    }
}
