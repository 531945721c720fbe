/*
 * Routes a successful GameRoomBean response to the room-related view that issued the request,
 * choosing the handler by the target's runtime type. Each branch adapts the response type to the
 * signature its receiver expects. Only onSuccess is overridden, so failures are left to
 * ApiCallback.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.dialog.room.RoomEditPopup
import com.valvavia.sly.android.fragment.RoomChatFragment
import com.valvavia.sly.android.fragment.RoomSettingFragment
import base.BaseView

class GameRoomCallback(view: BaseView, private val requestId: Int) :
    ApiCallback<ResponseItem<GameRoomBean?>>(view, requestId) {
    override fun onSuccess(
        response: ResponseItem<GameRoomBean?>, target: BaseView?
    ) {
        // Branches are tried in order, so a target matching several types goes to the first one
        // listed; a target matching none is dropped silently.
        when (target) {
            is GameDetailActivity -> {
                // nothing to update on the game detail page
            }

            is BaseRoomActivity -> {
                // The unchecked cast changes only the static type argument, so a null data field
                // still passes through unchanged.
                target.updateRoomInfo(response as ResponseItem<GameRoomBean>?, requestId);
            }

            is RoomSettingFragment -> {
                target.bindRoomInfo(response as ResponseItem<GameRoomBean>);
            }

            is RoomEditPopup -> {
                target.bindRoomInfo(response as ResponseItem<GameRoomBean>?);
            }

            is RoomChatFragment -> {
                // RoomChatFragment receives the response as it is, without the request id.
                target.startClock(response)
            }
        }
    }

}
