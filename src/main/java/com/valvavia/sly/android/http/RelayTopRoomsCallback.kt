/*
 * Passes the loaded room list to RoomRelayRoolListFragment.showOweRooms, and results for other
 * views are dropped.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.OweRoomListBean
import com.valvavia.sly.android.fragment.RoomRelayRoolListFragment
import base.BaseView

class RelayTopRoomsCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<MutableList<OweRoomListBean>>?>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<MutableList<OweRoomListBean>>?, view: BaseView?) {
        if (view is RoomRelayRoolListFragment) {
            // item may be null and is handed on unchecked.
            view.showOweRooms(item)
        }
    }
}
