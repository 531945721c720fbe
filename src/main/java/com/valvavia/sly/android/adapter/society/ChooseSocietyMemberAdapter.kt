/*
 * Binds each society member row: avatar and frame, membership, badge, gender, name, growth level,
 * society rank and medal. A click on the rank opens that member's page through the top
 * BaseActivity. A profile status of 1 marks a special user, which hides membership, badge and
 * growth level and recolours the name. Rank data is read from mSocietyMemberLevels at bind time,
 * so entries added later appear only after the row is rebound.
 */
package com.valvavia.sly.android.adapter.society

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.SocietyPersonLevel
import com.valvavia.splay.android.view.UserGrowthLevel

class ChooseSocietyMemberAdapter : BaseQuickAdapter<SocietyMember, BaseViewHolder>(R.layout.item_society_choose_member) {

    /**
     * Created empty on first access and filled by callers, keyed by profile id, in insertion
     * order. A missing id gives rank 0, no medal, and no level name beyond the fixed titles.
     */
    val mSocietyMemberLevels: MutableMap<Long, SocietyMemberLevelBean> by lazy { LinkedHashMap<Long, SocietyMemberLevelBean>() }

    override fun convert(holder: BaseViewHolder, item: SocietyMember) {

        // True only for status 1. The membership, badge and growth-level views below each check it
        // and stay hidden for such users.
        val lev = item.userProfile.status == 1

        val levelBean = mSocietyMemberLevels[item.userProfile.id]

        val avatarView = holder.getViewOrNull<Avatar>(R.id.user_head)
        GlideImageLoader.instance.displayPlaceholder(context, item.userProfile.avatar, avatarView?.getChildView(256) as ImageView?, R.drawable.place_holder_avatar)
        avatarView?.setAvatarFrame(item.userProfile.avatarFrame, item.userProfile.status)

        // A null member string is passed as empty. The rank serves both as the show condition
        // (above zero) and as the icon's drawable level.
        val memberLevelRes = AppUtil.instance.memberTypeRank(item.userProfile.member ?: "")
        holder.getViewOrNull<ImageView>(R.id.user_member)?.also {
            it.visibility = if (memberLevelRes > 0 && !lev) {
                it.setImageLevel(memberLevelRes)
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        val userBadge = holder.getViewOrNull<ImageView>(R.id.user_badge)
        if (!TextUtils.isEmpty(item.userProfile.badge) && !lev) {
            userBadge?.visibility = View.VISIBLE
            GlideImageLoader.instance.displayPlaceholder(context, item.userProfile.badge, userBadge, 0)
        } else {
            userBadge?.visibility = View.GONE
        }

        holder.getViewOrNull<ImageView>(R.id.iv_gender)?.also {
            // Genders 1 and 2 pick icons. Any other value, such as 0, hides the view.
            when (item.userProfile.gender) {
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

        holder.getViewOrNull<TextView>(R.id.nick_tv)?.also { textView ->
            SpanUtils.with(textView)
                    .append(RemarkDBManager.getInstance()?.getDisplayName(item.userProfile.id, item.userProfile.displayName)
                            ?: item.userProfile.displayName)
                    .setForegroundColor(ContextCompat.getColor(context, if (lev) R.color.special_user_color else R.color.color_333333))
                    .create()
        }

        val growthLevel = item.userProfile.simpleGrowthLevel
        holder.getViewOrNull<UserGrowthLevel>(R.id.user_level)?.also {
            // Level 0 is still shown. Only negative levels, special users and invalid profiles
            // hide it.
            if (growthLevel >= 0 && !lev && item.userProfile.valid) {
                it.visibility = View.VISIBLE
                it.setImageLevel(growthLevel)
            } else {
                it.visibility = View.GONE
            }
        }

        holder.getViewOrNull<SocietyPersonLevel>(R.id.society_honor_level)?.also {
            it.visibility = if (item.userProfile.valid) View.VISIBLE else View.GONE

            val level = levelBean?.level ?: 0
            var levelName = ""
            // Types 0 and 1 get fixed titles that win over levelBean's name. Other types use
            // levelBean's name, or empty text when there is no bean or no name.
            when {
                item.type == 0 -> levelName = "团长"
                item.type == 1 -> levelName = "副团长"
                levelBean != null -> levelName = levelBean.levelName ?: ""
            }
            it.setLevel(level, levelName)

            it.setOnClickListener {
                val ctx = ActivityUtils.getTopActivity()
                // The activity is resolved when the click happens, not at bind time. The click
                // does nothing when the top activity is not a BaseActivity.
                val baseActivity = ctx as? BaseActivity ?: return@setOnClickListener

                val bundle = Bundle().apply {
                    // The member id is passed as a string under personalUid.
                    putString("personalUid", "${item.userProfile.id}")
                }
                baseActivity.jumpTo(1000, bundle)
            }
        }

        holder.getViewOrNull<ImageView>(R.id.society_interact_mark)?.also {
            // Shown only for valid profiles with a non-empty medal icon. The disk cache keeps the
            // decoded resource.
            if (!TextUtils.isEmpty(levelBean?.medalIcon) && item.userProfile.valid) {
                it.visibility = View.VISIBLE
                GlideImageLoader.instance.displayWithCache(it.context, levelBean?.medalIcon, it,
                        cacheStrategy = DiskCacheStrategy.RESOURCE)
            } else {
                it.visibility = View.GONE
            }
        }
    }
}
