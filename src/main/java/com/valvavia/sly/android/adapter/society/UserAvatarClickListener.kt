/*
 * Forwards a debounced avatar tap to the adapter's mOnPostClickListener, passing the user id, post
 * data, position and view. Nothing happens if the user, the id or the listener is null.
 */
package com.valvavia.sly.android.adapter.society

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.bean.community.group.Data

class UserAvatarClickListener(
        private val data: Data,
        private val adapter: SocietyPostAdapter,
        private val position: Int
) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        data.user?.id?.let { userId ->
            adapter.mOnPostClickListener?.onUserAvatarClick(userId, data, position, v)
        }
    }
}
