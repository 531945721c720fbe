/*
 * After a mic queue request succeeds, passes the list position and queue entry captured at
 * construction on. They go either to the game-start activity, which posts a list refresh, or to
 * the room list fragment, which removes the entry.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.room.RoomMikeQueueBean
import com.valvavia.sly.android.fragment.room.RoomListFragment
import base.BaseView

class RoomMikeQueueCallback(baseView: BaseView?, requestCode: Int, val position: Int, val bean: RoomMikeQueueBean?) :
        ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is BaseStartGameActivity) {
            view.postRoomListRefresh(position, bean)
        } else if (view is RoomListFragment) {
            view.removeMikeQueueItem(position, bean)
        }
    }
}
