/*
 * Passes a debounced avatar tap to the adapter's mOnPostClickListener with the user id, post data,
 * position and view, if both the listener and the post's user are set.
 */
package com.valvavia.sly.android.adapter.community

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.bean.community.group.Data

class UserAvatarClickListener(
    private val data: Data,
    private val adapter: CommunityGroupPostAdapter,
    private val position: Int
) : DebouncedClickListener() {
    
    override fun onDebouncedClick(v: View?) {
        val user = data.user ?: return
        val userId = user.id
        
        // Call the post click listener callback
        adapter.mOnPostClickListener?.onUserAvatarClick(userId, data, position, v)
    }
}
