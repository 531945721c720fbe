/*
 * Shows a row of user avatars for a game record, where each item is a numeric user id. Ids found
 * in aiAvatarMap load that map's image with no border and no gender icon. All other ids use the
 * profile cached in UserProfileUtil, and the border color and gender icon are picked by gender. No
 * fetch is made here, so an uncached profile leaves only the placeholder.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.sdk.view.CircleImageView

/**
 * Keys are the ids in decimal string form. A null map sends every id down the profile path.
 * Replacing the map shows nowhere until the rows are notified.
 */
class RecentRecordUserAdapter(var aiAvatarMap: HashMap<String, String>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_game_record_user_list) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items must be Number instances, so an Int 5 becomes 5L. Any other type makes the cast
        // throw.
        bindUser(holder, (item as Number).toLong())
    }

    fun bindUser(holder: BaseViewHolder, userId: Long) {
        if (aiAvatarMap != null && aiAvatarMap!!.containsKey(userId.toString())) {
            Glide.with(context).load(aiAvatarMap!![userId.toString()])
                .placeholder(R.drawable.place_holder)
                .into(holder.getView<ImageView>(R.id.iv_user_avatar))
            holder.getView<CircleImageView>(R.id.iv_user_avatar).setBorderColor(Color.TRANSPARENT)
            holder.setGone(R.id.iv_gender, true)
        } else {
            val userProfileDBInfo = UserProfileUtil.getInstance()
                .getCachedProfile(userId, ProfileVersion.ALL)
            // Otherwise the cached profile is used. It may be null, in which case the border is
            // transparent and the gender icon hidden, as for an unknown gender.
            Glide.with(context).load(userProfileDBInfo?.avatar)
                .placeholder(R.drawable.place_holder)
                .into(holder.getView<ImageView>(R.id.iv_user_avatar))
            // The gender icon is shown first and only the unknown-gender branch hides it again, so
            // genders 1 and 2 leave it visible.
            holder.setVisible(R.id.iv_gender, true)
            //头像加框
            if (userProfileDBInfo?.gender == 1) {
                holder.getView<CircleImageView>(R.id.iv_user_avatar)
                    .setBorderColor(Color.parseColor("#CC5CC6FF"))
                holder.setImageResource(R.id.iv_gender, R.drawable.ic_man_dark)
            } else if (userProfileDBInfo?.gender == 2) {
                holder.getView<CircleImageView>(R.id.iv_user_avatar)
                    .setBorderColor(Color.parseColor("#CCFF5CD8"))
                holder.setImageResource(R.id.iv_gender, R.drawable.ic_women_dark)
            } else {
                holder.getView<CircleImageView>(R.id.iv_user_avatar).setBorderColor(Color.TRANSPARENT)
                holder.setGone(R.id.iv_gender, true)
            }
        }
    }
}
