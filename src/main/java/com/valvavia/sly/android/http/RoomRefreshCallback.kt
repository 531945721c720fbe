/*
 * Tells BaseRoomActivity that its request succeeded by calling onRoomGuideReplaySuccess. The
 * JsonObject body is never read, and other targets are ignored.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.BaseRoomActivity

/**
 * 房间页请求成功回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class RoomRefreshCallback(target: BaseView, requestId: Int) :
    ApiCallback<ResponseItem<JsonObject>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        if (target is BaseRoomActivity) {
            target.onRoomGuideReplaySuccess()
        }
    }
}
