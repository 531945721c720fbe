/*
 * Binds one user search result row: the avatar with its frame, a display name, a gender icon and
 * an ID line. Each view is looked up with getViewOrNull, so a layout that lacks one of these ids
 * simply skips that part.
 */
package com.valvavia.sly.android.fragment.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.view.widget.Avatar

class SearchUserAdapter : StBaseAdapter<UserProfile, BaseViewHolder>(R.layout.item_view_follows_list_default, null) {
    override fun convert(holder: BaseViewHolder, item: UserProfile) {
        holder.getViewOrNull<Avatar>(R.id.iv_picture)?.also {
            // The avatar is loaded into a child image view of the Avatar widget, with a
            // placeholder drawable shown until loading finishes.
            GlideImageLoader.instance.displayPlaceholder(
                it.context,
                item.avatar,
                it.getChildView(256) as ImageView,
                R.drawable.place_holder_avatar
            )
            it.setAvatarFrame(item.avatarFrame, item.status, 0)
        }

        holder.getViewOrNull<TextView>(R.id.iv_title)?.also {
            // If RemarkDBManager.getInstance() returns null, the title is set to null and stays
            // blank rather than falling back to displayName.
            it.text = RemarkDBManager.getInstance()?.getDisplayName(item.id, item.displayName)
        }

        holder.getViewOrNull<ImageView>(R.id.iv_sex)?.also {
            // Gender 1 shows the male icon and 2 the female icon. Any other value, such as 0, sets
            // the icon to GONE so it takes no space in the row.
            when (item.gender) {
                1 -> {
                    it.visibility = View.VISIBLE
                    it.setImageResource(R.drawable.ic_man_dark)
                }
                2 -> {
                    it.visibility = View.VISIBLE
                    it.setImageResource(R.drawable.ic_women_dark)
                }
                else -> it.visibility = View.GONE
            }
        }

        holder.getViewOrNull<TextView>(R.id.iv_content)?.also {
            it.text = "ID：${item.id}"
        }
    }
}
