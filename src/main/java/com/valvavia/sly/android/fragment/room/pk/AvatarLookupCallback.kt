/*
 * Fills a name view and a rounded avatar view for one user after a batch of user profiles loads.
 * The fragment uses it when the user is not already cached. The views and the fragment are held
 * until the callback fires.
 */
package com.valvavia.sly.android.fragment.room.pk

import android.widget.TextView
import callback.ChatListListener
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo

class AvatarLookupCallback(
    private val userId: Long, private val fragment: PKOperMineFragment, private val nameView: TextView?,
    private val avatarView: RoundedImageView?
) : ChatListListener {

    override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
        // Only the profile whose userid equals the requested id is used. If none matches, both
        // views stay unchanged.
        val user = result.find {
            it.userid == userId
        }
        if (user != null) {
            // The avatar is skipped when the fragment has no activity, but the name is still set.
            fragment.activity?.let {
                GlideImageLoader.instance.displayPlaceholder(
                    it, user.avatar, avatarView,
                    R.drawable.place_holder_avatar
                )
            }
            val dbManager = RemarkDBManager.getInstance()
            nameView?.text = dbManager?.getDisplayName(
                user.userid,
                user.displayName
            )
        }
    }
}
