/*
 * Binds each FriendSpaceBean row. It looks up the follower's cached profile, loads that profile's
 * avatar with Glide, shows a playing or waiting status, and writes the nickname and game name.
 */
package com.valvavia.sly.android.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.FriendSpaceBean
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil

class RoomFriendSpaceAdapter :
    BaseQuickAdapter<FriendSpaceBean, BaseViewHolder>(R.layout.item_friend_space) {
    override fun convert(holder: BaseViewHolder, item: FriendSpaceBean) {
        // A null cached profile passes a null avatar to Glide, which leaves the placeholder
        // drawable in place, and sets the nickname text to null.
        val userProfile = UserProfileUtil.getInstance()
            .getCachedProfile(item.followerId, ProfileVersion.ALL)
        val v = holder.getView<ImageView>(R.id.iv_avatar)
        Glide.with(context)
            .load(userProfile?.avatar)
            .placeholder(R.drawable.place_holder_avatar)
            .into(v)
        // Both branches set the text and the background, so a recycled view never keeps the look
        // of the other state.
        if (item.isPlaying()) {
            holder.setText(R.id.tv_game_status, "游戏中")
            holder.setBackgroundResource(R.id.tv_game_status, R.drawable.shape_game_playing)
        } else {
            holder.setText(R.id.tv_game_status, "等待中")
            holder.setBackgroundResource(R.id.tv_game_status, R.drawable.shape_game_wait)
        }

        holder.setText(R.id.tv_nick_name, userProfile?.displayName)
            .setText(R.id.tv_game_name, item.gameName)


    }
}
