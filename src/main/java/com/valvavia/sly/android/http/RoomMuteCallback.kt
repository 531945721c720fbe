/*
 * Delivers room-mute data to either BaseStartGameActivity or RoomListFragment, both through a
 * method named updateRoomMuteList; the activity branch is tested first and other views are
 * ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.room.RoomMuteBean
import com.valvavia.sly.android.fragment.room.RoomListFragment
import base.BaseView

class RoomMuteCallback(view: BaseView?, type: Int) : ApiCallback<ResponseItem<RoomMuteBean>>(view, type) {
    override fun onSuccess(response: ResponseItem<RoomMuteBean>?, view: BaseView?) {
        if (view is BaseStartGameActivity) {
            view.updateRoomMuteList(response)
        } else if (view is RoomListFragment) {
            view.updateRoomMuteList(response)
        }
    }
}
