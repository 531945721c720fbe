package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.room.RoomMikeQueueBean
import com.valvavia.sly.android.fragment.room.RoomListFragment

/**
 * Result of HttpUtil.getMikeRequestList: the room list's mike queue tab shows the queue.
 */
class MikeRequestListCallback(view: BaseView?, requestCode: Int, check: Boolean) :
    ApiCallback<ResponseItem<List<RoomMikeQueueBean>>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<List<RoomMikeQueueBean>>?, view: BaseView?) {
        if (view is RoomListFragment) view.updateMikeQueue(item, item?.data?.size ?: 0)
    }
}
