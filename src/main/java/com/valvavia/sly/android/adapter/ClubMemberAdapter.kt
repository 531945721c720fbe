/*
 * Binds SocietyMember rows for a RecyclerView through BaseQuickAdapter.convert, picking one of two
 * layouts by memberType. Type 1 fills a compact row with an avatar and a name that a stored remark
 * can override. Any other type fills a full member row that combines the profile with an optional
 * SocietyMemberLevelBean taken from mSocietyMemberLevels by profile id. The flags showJoinDays and
 * isMakeOverClub change which widgets appear. Because holders are recycled, most widgets get their
 * visibility set both ways on every bind, so no state is left over from an earlier row.
 */
package com.valvavia.sly.android.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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

/**
 * memberType and isMakeOverClub are fixed at construction; only memberType 1 selects the compact
 * branch.
 */
class ClubMemberAdapter(
    layoutResId: Int,
    data: MutableList<SocietyMember>,
    private val memberType: Int = 0,
    private val isMakeOverClub: Boolean = false
) : BaseQuickAdapter<SocietyMember, BaseViewHolder>(layoutResId, data) {

    /**
     * When true, the join-duration text appears for rows with joinDays >= 0. It is read only at
     * bind time, so rows that are already bound keep their old state until they are rebound.
     */
    var showJoinDays = false

    /**
     * Keyed by userProfile.id and only read here. A member with no entry shows level 0 and no
     * medal, and, unless type is 0 or 1, an empty level name.
     */
    val mSocietyMemberLevels: MutableMap<Long, SocietyMemberLevelBean> by lazy { mutableMapOf() }

    /**
     * Acts only when the top activity is a BaseActivity, passing the member id as a string under
     * personalUid; otherwise the tap does nothing.
     */
    private fun jumpToPersonalPage(item: SocietyMember, view: View) {
        ActivityUtils.getTopActivity()?.let { activity ->
            if (activity is BaseActivity) {
                activity.jumpTo(
                    1000,
                    Bundle().apply {
                        putString("personalUid", item.userProfile.id.toString())
                    }
                )
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: SocietyMember) {
        // status 1 marks a special user, who gets the special icon and a different name colour and
        // loses the member rank, badge and growth level icons.
        val special = item.userProfile.status == 1
        holder.getViewOrNull<View>(R.id.user_special_img)?.visibility =
            if (special) View.VISIBLE else View.GONE

        // Looked up once per bind and used by both the honor level and the medal below.
        val userMemberLevel = mSocietyMemberLevels[item.userProfile.id]
        if (memberType == 1) {
            GlideImageLoader.instance.displayPlaceholder(
                context, item.userProfile.avatar,
                holder.getView<ImageView>(R.id.item_img)
            )
            // A non-empty stored remark replaces displayName; a missing manager, missing record or
            // empty remark keeps displayName.
            holder.setText(R.id.item_name, item.userProfile.displayName.let {
                var str = it
                val userId = RemarkDBManager.getInstance()?.findByUserId(item.userProfile.id)
                if (!userId?.remark.isNullOrEmpty()) {
                    str = userId?.remark!!
                }
                str
            }
            )

        } else {
            // The avatar image goes into a child view of the Avatar widget with a placeholder, and
            // the frame depends on both avatarFrame and status.
            val avatarView = holder.getViewOrNull<Avatar>(R.id.item_item_avatar)

            GlideImageLoader.instance.displayPlaceholder(
                context,
                item.userProfile.avatar,
                avatarView?.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar
            )
            avatarView?.setAvatarFrame(
                item.userProfile.avatarFrame,
                item.userProfile.status
            )

            // A null member string is ranked as empty. A rank above 0 selects the icon's drawable
            // level, so rank 2 calls setImageLevel(2); a rank of 0 or below hides the icon.
            val m = AppUtil.memberTypeRank(item.userProfile.member ?: "")
            holder.getViewOrNull<ImageView>(R.id.user_member)?.let {
                if (m > 0 && !special) {
                    it.setImageLevel(m)
                    it.visibility = android.view.View.VISIBLE
                } else {
                    it.visibility = android.view.View.GONE
                }
            }
            val badgeView = holder.getViewOrNull<ImageView>(R.id.user_badge)
            if (!TextUtils.isEmpty(item.userProfile.badge) && !special) {
                badgeView?.visibility = android.view.View.VISIBLE
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    item.userProfile.badge,
                    badgeView
                )
            } else {
                badgeView?.visibility = android.view.View.GONE
            }

            // Only genders 1 and 2 have icons; any other value hides the view.
            holder.getViewOrNull<ImageView>(R.id.iv_gender)?.apply {
                when (item.userProfile.gender) {
                    1 -> {
                        visibility = android.view.View.VISIBLE
                        setImageResource(R.drawable.ic_man_dark)
                    }
                    2 -> {
                        visibility = android.view.View.VISIBLE
                        setImageResource(R.drawable.ic_women_dark)
                    }
                    else -> {
                        visibility = android.view.View.GONE
                    }
                }
            }

            // Falls back to the profile displayName when the manager or its result is null. The
            // colour depends only on whether the user is special.
            holder.getViewOrNull<TextView>(R.id.nick_tv)?.let { textView ->
                val displayName = RemarkDBManager.getInstance()?.getDisplayName(
                    item.userProfile.id, item.userProfile.displayName
                )
                SpanUtils.with(textView).append(displayName ?: item.userProfile.displayName)
                    .setForegroundColor(
                        context.resources.getColor(
                            if (special) {
                                R.color.special_user_color
                            } else {
                                R.color.color_333333
                            }
                        )
                    ).create()
            }
            val level = item.userProfile.simpleGrowthLevel
            holder.getViewOrNull<UserGrowthLevel>(R.id.iv_user_level)?.let {
                // Hidden for a negative level, a special user or a profile whose valid is not
                // true; for example, level 5 on a valid ordinary user calls setImageLevel(5).
                if (level < 0 || special || item.userProfile?.valid != true) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                    it.setImageLevel(level)
                }
            }

            // Shown only for valid profiles. Types 0 and 1 use fixed role titles instead of
            // levelName, while the number still comes from the level map.
            holder.getViewOrNull<SocietyPersonLevel>(R.id.society_honor_level)?.let { level ->
                level.visibility = if (!item.userProfile.valid) View.GONE else android.view.View.VISIBLE
                val levelNum = userMemberLevel?.level ?: 0
                level.setLevel(
                    levelNum, if (item.type == 0) "团长" else if (item.type == 1) "副团长" else userMemberLevel?.levelName
                        ?: ""
                )
                // Tapping the honor level opens the member's personal page.
                level.setOnClickListener {
                    jumpToPersonalPage(item, it)
                }
            }

            holder.getViewOrNull<ImageView>(R.id.society_interact_mark)?.let {
                // The medal needs both a non-empty icon and a valid profile, and it is cached on
                // disk as a transformed resource.
                if (!TextUtils.isEmpty(userMemberLevel?.medalIcon) && item.userProfile.valid) {
                    it.visibility = android.view.View.VISIBLE

                    GlideImageLoader.instance.displayWithCache(
                        it.context, userMemberLevel?.medalIcon, it,
                        cacheStrategy = DiskCacheStrategy.RESOURCE,
                    )

                } else {
                    it.visibility = android.view.View.GONE

                }
            }

            holder.setText(
                R.id.active_tv,
                "周活跃：" + item.weekActiveVal + "   总活跃：" + item.totalActiveVal
            )

            holder.getViewOrNull<View>(R.id.join_line)?.apply {

                // Unlike the duration text, the separator is also hidden on the current user's own
                // row.
                val notSelfUser = showJoinDays && item.joinDays >= 0 &&
                        AppUtil.getCurrentUser()?.uid != item.userId

                visibility = if (notSelfUser) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            holder.getViewOrNull<TextView>(R.id.society_member_duration)?.let {
                it.visibility = if (showJoinDays && item.joinDays >= 0) View.VISIBLE else View.GONE
                // The text is set even when the view is hidden, so a negative joinDays is still
                // formatted into the string.
                it.text = it.resources.getString(R.string.society_member_duration, item.joinDays)
            }

            // The own row shows the self marker and hides the more button, and other rows do the
            // reverse; setGone with true hides the view.
            if (AppUtil.getCurrentUser()?.uid == item.userId) {
                holder.setGone(R.id.myself_img, false)
                holder.setGone(R.id.more_img, true)
            } else {
                holder.setGone(R.id.myself_img, true)
                holder.setGone(R.id.more_img, false)
            }

            // Both online views are reset first so that a recycled row from an online member does
            // not keep them.
            holder.getViewOrNull<View>(R.id.online_dot)?.visibility = View.GONE
            holder.getViewOrNull<TextView>(R.id.tv_online)?.visibility = View.GONE

            // lastOnlineDay 0 gives the today label, any positive value gives the seven-day label,
            // and a negative value leaves both views hidden.
            if (item.lastOnlineDay == 0) {
                holder.getViewOrNull<View>(R.id.online_dot)?.visibility = View.VISIBLE
                holder.getViewOrNull<TextView>(R.id.tv_online)?.let {
                    it.visibility = View.VISIBLE
                    it.text = "今日上线"
                }
            } else if (item.lastOnlineDay > 0) {
                holder.getViewOrNull<View>(R.id.online_dot)?.visibility = View.VISIBLE
                holder.getViewOrNull<TextView>(R.id.tv_online)?.let {
                    it.visibility = View.VISIBLE
                    it.text = "七天内上线"
                }
            }

            // Runs after the own-row check, so it hides the more button on every row.
            if (isMakeOverClub) holder.setGone(R.id.more_img, true)
        }
    }
}
