/*
 * Sends a mike up-or-down request with value 1 for the activity's chat room, at the first empty
 * mike position given as text.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.http.HttpUtil

class RoomUserFastClickAction(private val activity: BaseStartGameActivity):()->Unit {
    override fun invoke() {
        HttpUtil.sendMikeUpOrDown(
            activity, activity.getChatRoomId(), 1,
            "${activity.getFirstEmptyMikePosition()}"
        )
    }
}
