/*
 * A debounced click handler that asks for a game mic for the entry's user in the fragment's room,
 * sent only when that entry has a userId.
 */
package com.valvavia.sly.android.fragment.room

import android.view.View
import com.valvavia.sly.android.bean.room.RoomMikeQueueBean
import com.valvavia.sly.android.http.HttpUtil
import callback.DebouncedClickListener

class RoomMikeUserAction(private val bean: RoomMikeQueueBean, private val fragment: RoomListFragment) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        // The converted Long is unused; the let only blocks the request when userId is null.
        bean.userId?.toLong()?.let {
            HttpUtil.sendGameMic(fragment, fragment.roomId, bean.userId)
        }
    }

}
