/*
 * Binds each GuardianBean row of a paged ranking list with load-more support to the
 * item_guard_rank layout, and registers the avatar as a child click target. convert derives one
 * flag, isGuard, from userProfile.status and uses it throughout. It shows the tv_super label,
 * changes the name colour argument, and hides the level, paid-member, noble and badge views.
 * Optional views are fetched with getViewOrNull, so a layout without them still binds. Each
 * visibility branch sets both states because recycled holders would otherwise keep the previous
 * row's state.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GuardianBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel

class GuardRankListAdapter : BaseQuickAdapter<GuardianBean, BaseViewHolder>(R.layout.item_guard_rank), LoadMoreModule {
    init {
        // Registering the id lets a caller receive avatar taps through the adapter's child click
        // listener.
        addChildClickViewIds(R.id.avatar)
    }

    override fun convert(holder: BaseViewHolder, item: GuardianBean) {
        // Status 1 or 3 counts as guard; any other value, or a null profile, gives false, so the
        // row is treated as an ordinary user.
        val isGuard = item.userProfile?.status == 1 || item.userProfile?.status == 3

        val superIcon = holder.getView<TextView>(R.id.tv_super)
        superIcon.visibility = if (isGuard) View.VISIBLE else View.GONE
        // Status 3 picks the first label and any other value the second; because the view only
        // shows when isGuard is true, status 1 is the only visible case for the second label.
        superIcon.text = if (item.userProfile?.status == 3) "超管" else "官方"

        val avatarView = holder.getView<Avatar>(R.id.avatar)
        // Child 256 of Avatar is the image target; a null child stays null through the nullable
        // cast, while a child of another type would throw.
        GlideImageLoader.instance.displayPlaceholder(context,
                item.userProfile?.avatar,
                avatarView.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar)
        // Child 512 is hidden on every bind of this adapter.
        avatarView.getChildView(512)?.visibility = View.INVISIBLE

        //用户名
        item.userProfile?.let { userProfile ->
            userProfile.displayName?.let { displayName ->
                val targetDisplayName = RemarkDBManager.getInstance()?.getDisplayName(item.userId, displayName)
                // A remark stored for this userId replaces the server display name; if the manager
                // instance or its lookup returns null, the server name is used.
                val nickName = targetDisplayName ?: displayName
                val displayNameTv = holder.getView<TextView>(R.id.user_name)
                // The colour comes from AppUtil.getMemberTextColor with 4 for guards, 1 otherwise
                // and color_333333 as the last argument; the text is only rewritten when both
                // profile and displayName are non-null.
                SpanUtils.with(displayNameTv)
                        .append(nickName)
                        .setForegroundColor(
                                AppUtil.getMemberTextColor(context,
                                        item.userProfile?.member,
                                        if (isGuard) 4 else 1,
                                        R.color.color_333333
                                )
                        ).create()
            }
        }

        //等级
        val growthLevelView = holder.getViewOrNull<UserGrowthLevel>(R.id.user_grade_level)
        // A missing profile or level becomes -1 and fails the >= 0 test, so the view is hidden;
        // valid must also be true, so a null valid hides it as well.
        val level = item.userProfile?.simpleGrowthLevel ?: -1
        if (level >= 0 && !isGuard && item.userProfile?.valid == true) {
            growthLevelView?.visibility = View.VISIBLE
            growthLevelView?.setImageLevel(level)
        } else {
            growthLevelView?.visibility = View.GONE
        }

        //收费会员
        val member = item.userProfile?.member ?: ""
        // A missing member is passed as an empty string; a rank of 0 or below hides the badge,
        // otherwise the rank becomes the image level, so rank 2 selects level 2.
        val rank = AppUtil.memberTypeRank(member)
        holder.getViewOrNull<ImageView>(R.id.user_member)?.let { memberBadge ->
            if (rank > 0 && !isGuard) {
                memberBadge.setImageLevel(rank)
                memberBadge.visibility = View.VISIBLE
            } else {
                memberBadge.visibility = View.GONE
            }
        }

        //贵族
        holder.getViewOrNull<ViewGroup>(R.id.user_noble)?.let { viewGroup ->
            val nobleLevel = item.userProfile?.society?.level ?: -1
            // The noble group shows for every non-guard row, even when society is null; its
            // children then hide themselves from nameplate and nobleLevel.
            viewGroup.visibility = if (isGuard) View.GONE else View.VISIBLE
            viewGroup.findViewById<TextView>(R.id.user_society_nameplate)?.let { nobleLevelTv ->
                nobleLevelTv.text = item.userProfile?.society?.nameplate
                // A level of -1 or past the array end gives null. Null or a malformed colour then
                // fails to parse, and the shadow is cleared.
                val shadowColor = nobleLevelTv.resources.getStringArray(R.array.ic_society_level_shadow_color).getOrNull(nobleLevel)
                val color = try {
                    Color.parseColor(shadowColor)
                } catch (e: Exception) {
                    null
                }
                if (color != null) {
                    // When a colour parses, a 1px shadow offset 0.5 downward is drawn; the else
                    // branch resets the shadow so a recycled view drops the previous row's colour.
                    nobleLevelTv.setShadowLayer(1F, 0F, 0.5F, color)
                } else {
                    nobleLevelTv.setShadowLayer(0F, 0F, 0F, Color.TRANSPARENT)
                }
                nobleLevelTv.visibility = if (TextUtils.isEmpty(item.userProfile?.society?.nameplate)) View.GONE else View.VISIBLE
                // The background level follows nobleLevel, so it receives -1 when society is
                // missing.
                nobleLevelTv.background?.level = nobleLevel
            }
            viewGroup.findViewById<ImageView>(R.id.user_society_level)?.let { nobleLevelIv ->
                nobleLevelIv.setImageLevel(nobleLevel)
                nobleLevelIv.visibility = if (nobleLevel >= 0) View.VISIBLE else View.GONE
            }
        }

        //勋章
        if (!TextUtils.isEmpty(item.userProfile?.badge) && !isGuard) {
            // Zero is passed as the placeholder resource argument.
            val resId = 0
            holder.getViewOrNull<View>(R.id.user_badge)?.let {
                it.visibility = View.VISIBLE
            }
            // Unlike the getViewOrNull calls above, getView here requires user_badge to exist in
            // the layout.
            GlideImageLoader.instance.displayPlaceholder(context, item.userProfile?.badge, holder.getView<ImageView>(R.id.user_badge), resId)
        } else {
            holder.getViewOrNull<View>(R.id.user_badge)?.let {
                it.visibility = View.GONE
            }
        }
        //性别
        holder.getViewOrNull<ImageView>(R.id.iv_gender)?.let {
            val gender = item.userProfile?.gender
            // Gender 1 and 2 select the two icons; null or any other value hides the icon.
            when (gender) {
                1 -> {
                    it.visibility = View.VISIBLE
                    it.setImageResource(R.drawable.ic_man_dark)
                }

                2 -> {
                    it.visibility = View.VISIBLE
                    it.setImageResource(R.drawable.ic_women_dark)
                }

                else -> {
                    it.visibility = View.GONE
                }
            }
        }
        holder.setText(R.id.tv_rank, item.ranking.toString())
        // ranking is shown as plain digits, while guards goes through AppUtil.formatLargeCount.
        holder.setText(R.id.tv_value, AppUtil.formatLargeCount(item.guards))
        // The three lottie containers may each be null; they are passed with ddRid so AppUtil can
        // set their visibility.
        AppUtil.updateLottieVisibility(
                holder.getViewOrNull(R.id.ll_lottie_left),
                holder.getViewOrNull(R.id.ll_lottie_right),
                holder.getViewOrNull(R.id.ll_lottie_dd),
                item.ddRid
        )
    }


}
