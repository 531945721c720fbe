/*
 * Binds one member row from a UserDBInfoBean: title, avatar, display name, gender icon, growth
 * level and badge, mostly read from the item's profile record. Each view is fetched with
 * getViewOrNull, so a row layout that lacks a view just skips that step. A profile status of 1
 * hides both the growth level and the badge, while name, avatar and gender still show.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.bean.UserDBInfoBean
import com.valvavia.splay.android.view.UserGrowthLevel
import com.valvavia.sly.android.R

class MemberAdapter(layouts: SparseIntArray) : StBaseAdapter<UserDBInfoBean, BaseViewHolder>(layouts, null) {

    override fun convert(holder: BaseViewHolder, item: UserDBInfoBean) {
        holder.getViewOrNull<TextView>(R.id.title)?.text = item.itemDes

        holder.getViewOrNull<Avatar>(R.id.add_limit)?.apply {
            GlideImageLoader.instance.displayPlaceholder(context, item.userDBInfo?.avatar, getChildView(256) as ImageView, com.valvavia.sly.android.R.drawable.place_holder_avatar)
        }

        holder.getViewOrNull<TextView>(R.id.userName_textview)?.apply {
            // The shown name comes from RemarkDBManager using the user id and the profile's
            // display name; if getInstance returns null, the text is set to null.
            this.text = RemarkDBManager.getInstance()?.getDisplayName(item.userId, item.userDBInfo?.displayName)
        }

        // Only a status of exactly 1 sets this flag; a null profile or any other status leaves it
        // false.
        val isUserCancellation = item.userDBInfo?.status == 1
        holder.getViewOrNull<ImageView>(R.id.gender)?.apply {
            // Values 1 and 2 choose an icon; null or any other value hides the view.
            when (item.userDBInfo?.gender) {
                1 -> {
                    visibility = View.VISIBLE
                    setImageResource(com.valvavia.sly.android.R.drawable.ic_man_dark)
                }
                2 -> {
                    visibility = View.VISIBLE
                    setImageResource(com.valvavia.sly.android.R.drawable.ic_women_dark)
                }
                else -> {
                    visibility = View.GONE
                }
            }
        }

        holder.getViewOrNull<UserGrowthLevel>(R.id.growth_level)?.apply {
            // A missing profile or level becomes -1, which fails the check below and hides the
            // view; level 0 still shows.
            val growthLevel = item.userDBInfo?.simpleGrowthLevel ?: -1
            if (growthLevel >= 0 && !isUserCancellation) {
                visibility = View.VISIBLE
                setImageLevel(growthLevel)
            } else {
                visibility = View.GONE
            }
        }

        val badgeView = holder.getViewOrNull<ImageView>(com.valvavia.sly.android.R.id.user_badge)
        val badgeImageUrl = item.userDBInfo?.badge
        // A null or empty badge URL, or a flagged status, hides the badge; otherwise it loads with
        // placeholder 0.
        if (!TextUtils.isEmpty(badgeImageUrl) && !isUserCancellation) {
            badgeView?.visibility = View.VISIBLE
            GlideImageLoader.instance.displayPlaceholder(context, item.userDBInfo?.badge, badgeView, 0)
        } else {
            badgeView?.visibility = View.GONE
        }

    }

}
