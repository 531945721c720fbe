/*
 * Fills one row of a ranked member list from a FanTeamMemberBean.MemberBean. It sets the row
 * background and rank badge from the ranking, loads the avatar and its frame, and shows a name
 * that prefers a locally stored remark. It then shows the member's value, a fans-card tag with a
 * level, and a gender icon. Every view is fetched with getViewOrNull, so a layout that lacks a
 * view just skips that block. Most blocks reset the view before styling it, because holders are
 * reused across rows.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.FanTeamMemberBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.DrawableText

class FanTeamMemberListAdapter(layoutResId: Int, data: MutableList<FanTeamMemberBean.MemberBean>?) :
    BaseQuickAdapter<FanTeamMemberBean.MemberBean, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: FanTeamMemberBean.MemberBean) {
        baseViewHolder.getViewOrNull<LinearLayout>(R.id.item_bg)?.run {
            // Ranks 1 to 3 get image backgrounds, and every other rank gets plain white. This
            // replaces any top-three image left on a reused row.
            setBackgroundColor(context.resources.getColor(R.color.white))
            when (dataBean.ranking) {
                1 -> setBackgroundResource(R.mipmap.fan_team_member_list_bg_1)
                2 -> setBackgroundResource(R.mipmap.fan_team_member_list_bg_2)
                3 -> setBackgroundResource(R.mipmap.fan_team_member_list_bg_3)
                else -> setBackgroundColor(context.resources.getColor(R.color.white))
            }
        }

        baseViewHolder.getViewOrNull<DrawableText>(R.id.my_ranking)?.run {
            val my_ranking = dataBean.ranking
            // The text and background are cleared first, so a reused holder never shows both an
            // old badge image and new digits.
            setText("")
            setBackgroundResource(0)
            when (my_ranking) {
                1 -> setBackgroundResource(R.drawable.ic_society_ranking1)
                2 -> setBackgroundResource(R.drawable.ic_society_ranking2)
                3 -> setBackgroundResource(R.drawable.ic_society_ranking3)
                else -> {
                    // Ranks outside 1 to 3 are zero-padded to two digits, for example rank 7 shows
                    // "07" and rank 12 shows "12".
                    val str = "%02d".format(my_ranking)
                    setText(str)
                }
            }
        }

        val avatar = baseViewHolder.getViewOrNull<Avatar>(R.id.item_layout_global)
        // Two child views of the Avatar are hidden, and the avatar image is loaded into a third,
        // falling back to the placeholder drawable.
        avatar?.getChildView(512)?.visibility = View.INVISIBLE
        (avatar?.getChildView(4096) as ImageView?)?.visibility = View.INVISIBLE
        GlideImageLoader.instance.displayPlaceholder(
            context,
            dataBean.userProfile?.avatar,
            avatar?.getChildView(256) as ImageView?,
            R.drawable.place_holder_avatar
        )
        avatar?.setAvatarFrame(dataBean.userProfile?.avatarFrame, dataBean.userProfile?.status)

        // The name falls back to an empty string when there is no profile or no display name.
        var remarkText = dataBean.userProfile?.displayName ?: ""

        // A missing user id is looked up as 0L. A non-empty stored remark replaces the display
        // name, while a missing or empty remark keeps it.
        RemarkDBManager.getInstance()?.findByUserId(dataBean.userProfile?.id ?: 0L)
            .run {
                if (!this?.remark.isNullOrEmpty()) {
                    remarkText = this?.remark!!
                }
            }

        baseViewHolder.getViewOrNull<TextView>(R.id.item_user_nick)?.text = remarkText
        baseViewHolder.getViewOrNull<TextView>(R.id.item_right_ccy)?.setText(dataBean.value.toString())


        baseViewHolder.getViewOrNull<ViewGroup>(R.id.user_fan_level)?.run {
            // A null or empty fansCard hides the tag with INVISIBLE, so the tag still takes up its
            // space in the row.
            if (TextUtils.isEmpty(dataBean.fansCard)) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                var level: Int = dataBean.level
                // The clamped level drives both the name background's drawable level and the level
                // image, so the two stay in step.
                level = AppUtil.clampLevel(level)
                val user_fan_team_name = findViewById<TextView>(R.id.user_fan_team_name)
                user_fan_team_name.setText(dataBean.fansCard)
                user_fan_team_name.background.level = level
                findViewById<ImageView>(R.id.user_fan_team_level).setImageLevel(level)
            }
        }

        baseViewHolder.getViewOrNull<ImageView>(R.id.iv_gender)?.let {
            // Gender 1 shows the man icon and 2 the woman icon. Any other value, including a
            // missing profile, uses GONE, so the icon takes no space.
            when (dataBean.userProfile?.gender) {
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
    }


}
