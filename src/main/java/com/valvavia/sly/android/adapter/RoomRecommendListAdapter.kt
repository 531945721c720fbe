/*
 * Binds PartyGameRoomBean rows in the room recommendation list. The avatar comes from the cached
 * profile of tempHownerId and is loaded by Glide. The status label switches between the playing
 * and waiting drawables. The game name, seat-count label and room count are written out.
 */
package com.valvavia.sly.android.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.PartyGameRoomBean
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil

class RoomRecommendListAdapter :
    BaseQuickAdapter<PartyGameRoomBean, BaseViewHolder>(R.layout.item_party_game_room_list) {

    init {
        // Registering tv_follow makes BaseQuickAdapter send its taps to the child-click listener
        // rather than to the whole-row click.
        addChildClickViewIds(R.id.tv_follow)
    }

    override fun convert(holder: BaseViewHolder, item: PartyGameRoomBean) {

        val userProfile = UserProfileUtil.getInstance()
            .getCachedProfile(item.tempHownerId, ProfileVersion.ALL)
        val v = holder.getView<ImageView>(R.id.iv_avatar)
        Glide.with(context)
            .load(userProfile?.avatar)
            .placeholder(R.mipmap.place_holder)
            .into(v)

        if (item.isPlaying()) {
            holder.setText(R.id.tv_game_status, "游戏中")
            holder.setBackgroundResource(R.id.tv_game_status, R.drawable.shape_game_playing)
        } else {
            holder.setText(R.id.tv_game_status, "等待中")
            holder.setBackgroundResource(R.id.tv_game_status, R.drawable.shape_game_wait)
        }

        // The mode label appends 人场 to mikeCount, so a mikeCount of 6 shows 6人场.
        holder.setText(R.id.tv_game_name, item.gameName)
            .setText(R.id.tv_game_mode, "${item.mikeCount}人场")
            .setText(R.id.tv_user_count, item.roomCount.toString())


    }
}
