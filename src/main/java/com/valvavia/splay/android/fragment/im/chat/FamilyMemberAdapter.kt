/*
 * Binds one FamilyMemberBean to a list row, covering both identity title rows and member rows.
 * Every widget is looked up with getViewOrNull, so a row whose layout lacks a widget simply skips
 * that part. The member's profile in userDBInfo drives the avatar, the name (passed through
 * RemarkDBManager with the profile name as fallback), the gender icon, the growth level and the
 * badge; a profile status of 1 hides the level and the badge.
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
import com.valvavia.splay.android.bean.im.FamilyMemberBean
import com.valvavia.splay.android.view.UserGrowthLevel
import com.valvavia.sly.android.R

class FamilyMemberAdapter(array: SparseIntArray) :
    StBaseAdapter<FamilyMemberBean, BaseViewHolder>(array, null) {
    override fun convert(holder: BaseViewHolder, item: FamilyMemberBean) {
        holder.getViewOrNull<TextView>(R.id.title)?.apply {
            text = item.itemDes
        }

        holder.getViewOrNull<Avatar>(R.id.avatar)?.apply {
            GlideImageLoader.instance.displayPlaceholder(
                context,
                item.userDBInfo?.avatar,
                getChildView(256) as ImageView,
                com.valvavia.sly.android.R.drawable.place_holder_avatar
            )
        }

        holder.getViewOrNull<TextView>(R.id.tv_user_nickname)?.let { tv ->
            tv.text = (RemarkDBManager.getInstance()?.getDisplayName(item.userId, item.userDBInfo?.displayName))
        }

        val isLogout = item.userDBInfo?.status == 1

        holder.getViewOrNull<ImageView>(R.id.img_sex)?.let {
            // Gender 1 shows the man icon and 2 the women icon; any other value or a missing
            // profile hides the view, which also clears an icon left over from a recycled row.
            when (item.userDBInfo?.gender) {
                1 -> {
                    it.visibility = View.VISIBLE
                    it.setImageResource(com.valvavia.sly.android.R.drawable.ic_man_dark)
                }

                2 -> {
                    it.visibility = View.VISIBLE
                    it.setImageResource(com.valvavia.sly.android.R.drawable.ic_women_dark)
                }

                else -> {
                    it.visibility = View.GONE
                }
            }
        }

        // 等级
        val level = holder.getViewOrNull<UserGrowthLevel>(R.id.level_view)
        // A missing profile or level becomes -1, which falls into the hidden branch; level 0 is
        // still shown.
        val levelInt = item.userDBInfo?.simpleGrowthLevel ?: -1
        if (levelInt >= 0 && !isLogout) {
            level?.visibility = View.VISIBLE
            level?.setImageLevel(levelInt)
        } else {
            level?.visibility = View.GONE
        }

        // 勋章
        val medal = holder.getViewOrNull<ImageView>(com.valvavia.sly.android.R.id.user_badge)
        // An empty or null badge hides the view instead of loading an empty image.
        if (!TextUtils.isEmpty(item.userDBInfo?.badge) && !isLogout) {
            medal?.visibility = View.VISIBLE

            GlideImageLoader.instance.displayPlaceholder(context, item.userDBInfo?.badge, medal, 0)
        } else {
            medal?.visibility = View.GONE
        }
    }
}
