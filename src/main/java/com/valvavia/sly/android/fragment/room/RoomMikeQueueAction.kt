/*
 * A debounced click handler that sends a mic-queue request with argument 1 for the given queue
 * entry, sent only when the entry has a userId.
 */
package com.valvavia.sly.android.fragment.room

import android.view.View
import com.valvavia.sly.android.bean.room.RoomMikeQueueBean
import com.valvavia.sly.android.http.HttpUtil
import callback.DebouncedClickListener

class RoomMikeQueueAction(private val bean: RoomMikeQueueBean, private val fragment: RoomListFragment) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        // The converted Long is never used; the let block only ensures userId is present before
        // the request.
        bean.userId?.toLong()?.let {
            HttpUtil.sendRoomMikeQueue(fragment, fragment.roomId, 1, bean)
        }
    }

}
