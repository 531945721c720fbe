/*
 * Binds each room user row into a list item: checkbox state, rank badge, contribution value,
 * official tag, avatar by user type, remark or nickname, fan club, growth, member and society
 * badges, host marker, gender and a more button. convert reads the mutable settings hideHot,
 * highlightMode and superAdminIds, plus the constructor's hostId, so changing a setting only
 * affects rows bound after the change. Because holders are recycled, most views are set to a
 * visible or a hidden state on every bind rather than only when shown. isSuperAdmin is used by
 * convert for tagging, and getCheckedUserIds gathers the selected rows' ids.
 */
package com.valvavia.sly.android.adapter.room

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.room.RoomBlackListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBInfo
import com.valvavia.sly.android.db.RemarkDBManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.view.UserGrowthLevel

/**
 * hostId is compared with each row's userId to show the host marker on the avatar.
 */
class UserListAdapter(
    val layoutResId: Int,
    data: MutableList<RoomBlackListBean.Rows>?,
    private val hostId: Long
) :
    StBaseAdapter<RoomBlackListBean.Rows, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    /**
     * 隐藏昵称下面的贡献值。
     */
    var hideHot = false

    /**
     * 高亮模式（1：高亮/0：不高亮）。
     */
    var highlightMode = 0

    /**
     * 超管用户 id 列表。
     */
    var superAdminIds: List<Long>? = null

    override fun convert(holder: BaseViewHolder, item: RoomBlackListBean.Rows) {
        // True when the profile status is 1 or the id is in superAdminIds; it hides the fan,
        // growth, member, society and badge views and picks colour category 4 instead of 1 for the
        // name.
        val markSuperAdmin = item.userProfile?.status == 1 || isSuperAdmin(item.userProfile?.id)

        // 复选框
        var enabled = true
        holder.getViewOrNull<ImageView>(R.id.iv_check_box)?.apply {
            // A null valid flag counts as valid here, but available must also be true; the result
            // is copied into enabled so the whole row follows the checkbox.
            isEnabled = (item.userProfile?.valid != false) && item.available
            isSelected = item.checked
            enabled = isEnabled
        }

        // 是否可用状态。
        holder.itemView.alpha = if (enabled) 1f else .5f
        // A row with no checkbox view keeps enabled at true, so it stays fully opaque and enabled.
        holder.itemView.isEnabled = enabled

        // 高亮展示为无底板。
        if (highlightMode == 1) {
            // With highlightMode 0 the item background is left as it is; with 1 it is cleared and
            // only ranks 1 to 3 get a backing drawable below.
            holder.itemView.setBackgroundResource(0)
        }

        // 排行榜
        holder.getViewOrNull<DrawableText>(R.id.my_ranking)?.apply {
            // The rank comes from the item's position in data via indexOf, which compares with
            // equals and scans the list on every bind; the first equal item gives the index. Index
            // 0 gives rank 1 and the ranking1 drawable, index 3 gives text "04" and index 9 gives
            // "10".
            val rank = data.indexOf(item) + 1
            // Text and background are reset first so a recycled view does not keep an earlier
            // rank.
            text = ""
            setBackgroundResource(0)
            when (rank) {
                1 -> {
                    setBackgroundResource(R.drawable.ic_society_ranking1)
                    // 高亮展示时更改父布局的底板。
                    if (highlightMode == 1) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_user_rank1)
                    }
                }
                2 -> {
                    setBackgroundResource(R.drawable.ic_society_ranking2)
                    // 高亮展示时更改父布局的底板。
                    if (highlightMode == 1) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_user_rank2)
                    }
                }
                3 -> {
                    setBackgroundResource(R.drawable.ic_society_ranking3)
                    // 高亮展示时更改父布局的底板。
                    if (highlightMode == 1) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_user_rank3)
                    }
                }
                else -> text = String.format("%02d", rank)
            }
        }

        // 贡献。
        holder.getViewOrNull<TextView>(R.id.user_gx)?.apply {
            visibility = if (hideHot) View.GONE else View.VISIBLE
            // The contribution text is filled in even when hideHot hides the view.
            text = "" + item.hot
        }

        // 官方标识。
        holder.getViewOrNull<TextView>(R.id.identity_txt)?.apply {
            visibility = if (markSuperAdmin) View.VISIBLE else View.GONE
            // Ids in superAdminIds read as super admin; rows marked only by status 1 read as
            // official.
            text = if (isSuperAdmin(item.userProfile?.id)) "超管" else "官方"
        }

        // 默认隐藏用户标识。
        holder.getViewOrNull<ImageView>(R.id.iv_user_tag)?.apply {
            // Hidden by default; only a userType 1 row for the current user or a userType 2 row
            // shows it again.
            visibility = View.GONE
        }

        val avatar = holder.getViewOrNull<Avatar>(R.id.user_avatar)
        // The avatar child looked up by 512 is made invisible on every bind.
        avatar?.getChildView(512)?.let {
            it.visibility = View.INVISIBLE
        }

        // userType 1 loads the avatar URL and frame, userType 2 gets the fixed visitor image, and
        // any other value leaves the avatar image untouched.
        if (item.userType == 1) {
            // 加载头像。
            GlideImageLoader.instance.displayPlaceholder(
                context, item.avatar,
                avatar?.getChildView(256) as ImageView?
            )

            // 加载头像挂件。
            avatar?.setAvatarFrame(
                item.userProfile?.avatarFrame,
                item.userProfile?.status
            )

            // 加载自身的标识。
            if (item.userId == AppUtil.getCurrentUser()?.uid) {
                // Shown only when the row's userId equals the current user's uid.
                holder.getViewOrNull<ImageView>(R.id.iv_user_tag)?.apply {
                    visibility = View.VISIBLE
                }
                holder.getViewOrNull<ImageView>(R.id.iv_user_tag)?.setImageResource(R.mipmap.user_tag_self)
            }
        } else if (item.userType == 2) {
            // Avatar
            (avatar?.getChildView(256) as ImageView?)?.let {
                GlideImageLoader.instance
                    .displayResource(context, R.mipmap.room_visitor, it)
            }

            // 游客标识显示。
            holder.getViewOrNull<ImageView>(R.id.iv_user_tag)?.let {
                it.visibility = View.VISIBLE
            }
            holder.getViewOrNull<ImageView>(R.id.iv_user_tag)?.let {
                it.setImageResource(R.mipmap.user_tag_visitor)
            }
        }

        // 备注名称
        holder.getViewOrNull<TextView>(R.id.user_name)?.text = ""
        // The name is cleared first, so a null nickname leaves it empty even if a remark exists.
        item.nickname?.let {
            var userRemarkInfo: RemarkDBInfo? = null
            val dbManager = RemarkDBManager.getInstance()
            if (dbManager != null) {
                // A null userId is looked up as 0.
                userRemarkInfo = dbManager.findByUserId(item.userId ?: 0)
            }
            var remark: String? = it
            // A non-empty stored remark replaces the nickname.
            if (!TextUtils.isEmpty(userRemarkInfo?.remark)) {
                remark = userRemarkInfo?.remark
            }

            // The colour comes from the member type and category 4 for super admins or 1
            // otherwise, with white as the last argument.
            SpanUtils.with(holder.getView<TextView>(R.id.user_name))
                .append(remark ?: "")
                .setForegroundColor(
                    AppUtil.getMemberTextColor(
                        context,
                        item.userProfile?.member,
                        if (markSuperAdmin) 4 else 1,
                        R.color.white
                    )
                )
                .create()
        }

        // 粉丝团。
        holder.getViewOrNull<ViewGroup>(R.id.user_fan_level)?.apply {
            // Shown only for a non-empty fans card on a row that is not a super admin.
            if (item.fansCard?.isNotEmpty() == true && !markSuperAdmin) {
                visibility = View.VISIBLE
                // The one clamped level drives both the name background and the level image.
                val level: Int = AppUtil.clampLevel(item.level)
                findViewById<TextView>(R.id.user_fan_team_name).apply {
                    text = item.fansCard
                    background.level = level
                }
                findViewById<ImageView>(R.id.user_fan_team_level).apply { setImageLevel(level) }
            } else {
                visibility = View.GONE
            }
        }

        // 成长等级
        val growthLevel = holder.getViewOrNull<UserGrowthLevel>(R.id.user_fan_growth_level)
        // A missing level becomes -1. Unlike the checkbox, this view needs valid to be exactly
        // true, so null hides it.
        val level = item.userProfile?.simpleGrowthLevel ?: -1
        if (level >= 0 && !markSuperAdmin && item.userProfile?.valid == true) {
            growthLevel?.visibility = View.VISIBLE
            growthLevel?.setImageLevel(level)
        } else {
            growthLevel?.visibility = View.GONE
        }

        // 会员
        val memberRank =
            AppUtil.memberTypeRank(item.userProfile?.member ?: "")
        holder.getViewOrNull<ImageView>(R.id.user_member)?.apply {
            // Shown only for a member rank above 0 that is not on a super admin row.
            if (memberRank > 0 && !markSuperAdmin) {
                setImageLevel(memberRank)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // 部落徽章。
        holder.getViewOrNull<ViewGroup>(R.id.user_society_tag)?.apply {
            // A missing society level becomes -1, which the views below treat as no level.
            val societyLevel = item.userProfile?.society?.level ?: -1
            visibility = if (markSuperAdmin) View.GONE else View.VISIBLE

            // 部落牌子。
            findViewById<TextView?>(R.id.user_society_nameplate)?.apply {
                text = item.userProfile?.society?.nameplate

                // 为文字添加阴影。
                val shadowColor =
                    resources.getStringArray(R.array.ic_society_level_shadow_color).getOrNull(societyLevel)
                (null ?: try {
                    // With level -1, getOrNull gives null and parseColor throws; the catch turns
                    // that or any bad colour string into null, so the shadow is cleared.
                    Color.parseColor(shadowColor)
                } catch (e: Exception) {
                    null
                })?.let {
                    // The shadow has radius 1 and is offset half a pixel downward.
                    setShadowLayer(1f, 0f, .5f, it)
                } ?: setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)

                // The nameplate hides itself when empty, while its container stays visible for
                // non-admin rows.
                visibility = if (TextUtils.isEmpty(item.userProfile?.society?.nameplate)) View.GONE else View.VISIBLE

                // 更改底板颜色。
                background?.level = societyLevel
            }

            // 部落等级图标。
            findViewById<ImageView?>(R.id.user_society_level)?.apply {
                setImageLevel(societyLevel)
                // The level icon is shown only for levels 0 and up.
                visibility = if (societyLevel >= 0) View.VISIBLE else View.GONE
            }
        }

        // 徽章。
        if (!TextUtils.isEmpty(item.userProfile?.badge) && !markSuperAdmin) {
            // Shown only when a badge URL exists on a row that is not a super admin.
            holder.getViewOrNull<View>(R.id.user_badge)?.visibility = View.VISIBLE
            GlideImageLoader.instance
                .displayPlaceholder(
                    context,
                    item.userProfile?.badge,
                    holder.getView<ImageView>(R.id.user_badge),
                    0
                )
        } else {
            holder.getViewOrNull<View>(R.id.user_badge)?.visibility = View.GONE
        }

        // 房主标识。
        (holder.getViewOrNull<Avatar>(R.id.user_avatar)?.getChildView(4096) as ImageView?)?.apply {
            // INVISIBLE rather than GONE, so the space stays reserved; a null userId never matches
            // the host.
            this.visibility =
                (if (item.userId != null && item.userId == hostId) View.VISIBLE else View.INVISIBLE)
        }

        // 性别。
        holder.getViewOrNull<ImageView>(R.id.iv_gender)?.apply {
            // Gender 1 shows the man icon, 2 the woman icon, and any other value or null hides the
            // view.
            when (item.userProfile?.gender) {
                1 -> {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_man_dark)
                }
                2 -> {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_women_dark)
                }
                else -> visibility = View.GONE
            }
        }

        holder.getViewOrNull<View>(R.id.more_img)?.apply {
            // The more button is hidden on the current user's own row but still holds its space.
            visibility = if (item.userId == AppUtil.getCurrentUser()?.uid)
                View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * 获取已选中的用户 id。
     */
    fun getCheckedUserIds(): MutableSet<String> {
        // Returns ids as strings in a set, so duplicates collapse; unchecked rows and rows with a
        // null userId are skipped, and empty data gives an empty set.
        return mutableSetOf<String>().apply {
            if (data.size > 0) {
                data.forEach {
                    if (it.checked) {
                        it.userId?.let { userId -> add("" + userId) }
                    }
                }
            }
        }
    }

    /**
     * 判断是否为超管用户。
     */
    fun isSuperAdmin(userId: Long?): Boolean {
        // False when superAdminIds is null or userId is null.
        return superAdminIds?.run {
            userId != null && contains(userId)
        } ?: false
    }
}
