/*
 * Binds one leaderboard entry into a list row: a rank medal or number, the avatar and its frame, a
 * nickname coloured by member type, the member, badge, gender, growth and society indicators, the
 * formatted duration, and a tag on the current user's row. A profile status of 1 marks a special
 * user, and for that user the member icon, badge, growth level and society group are hidden. Most
 * views are set visible or gone on every bind, so a recycled row does not keep an indicator from
 * an earlier entry. Any exception while binding is caught and logged, and views not yet reached
 * keep whatever they showed before.
 */
package com.valvavia.sly.android.adapter.room

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameDurationRankingBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel

class GameRankingAdapter(layoutResId: Int, data: MutableList<GameDurationRankingBean.Leaderboard>?)
: BaseQuickAdapter<GameDurationRankingBean.Leaderboard,BaseViewHolder>(layoutResId, data) {
    public override fun convert(helper: BaseViewHolder, item: GameDurationRankingBean.Leaderboard) {
        try {
            val userProfile = item.userProfile
            // A null profile or any status other than 1 counts as a normal user.
            val isSpecialUser = userProfile?.status == 1
            val appUtil = AppUtil
            val userStatus = helper.getViewOrNull<View>(R.id.item_status)
            userStatus?.visibility = if (isSpecialUser) View.VISIBLE else View.GONE
            val iv_rank = helper.getView<ImageView>(R.id.iv_rank)
            val tv_ranking_index = helper.getView<TextView>(R.id.tv_ranking_index)

            // The top three positions use image levels 0, 1 and 2 on iv_rank, and every other
            // position shows a text number instead.
            if (helper.layoutPosition == 0) {
                //第一名
                iv_rank.visibility = View.VISIBLE
                tv_ranking_index.visibility = View.GONE
                iv_rank.setImageLevel(0)
            } else if (helper.layoutPosition == 1) {
                //第二名
                iv_rank.visibility = View.VISIBLE
                tv_ranking_index.visibility = View.GONE
                iv_rank.setImageLevel(1)
            } else if (helper.layoutPosition == 2) {
                //第三名
                iv_rank.visibility = View.VISIBLE
                tv_ranking_index.visibility = View.GONE
                iv_rank.setImageLevel(2)
            } else {
                //其他名次
                iv_rank.visibility = View.GONE
                tv_ranking_index.visibility = View.VISIBLE

                // This uses the 1-based rank padded to at least two digits, so position 3 gives
                // "04" and position 99 gives "100".
                val index = String.format("%02d", helper.layoutPosition + 1)

                tv_ranking_index.text = index
            }
            val avatar = helper.getViewOrNull<Avatar>(R.id.iv_user_avatar)
            val imageLoader = GlideImageLoader.instance
            imageLoader.displayPlaceholder(
                    context,
                    userProfile?.avatar,
                    avatar?.getChildView(256) as ImageView?,
                    R.drawable.place_holder_avatar
            )
            avatar?.setAvatarFrame(userProfile?.avatarFrame, userProfile?.status)
            //标识用户昵称根据会员类型显示颜色
            userProfile?.displayName?.run {
                // A remark stored for this user id replaces the profile's display name. A profile
                // without an id is looked up as 0.
                var remarkUser = RemarkDBManager.getInstance()?.findByUserId(userProfile?.id ?: 0L)
                // The `!!` is reached only when the remark is non-empty, so remarkUser is non-null
                // there.
                val displayName = if (remarkUser?.remark.isNullOrEmpty()) this else remarkUser!!.remark
                // The colour comes from getMemberTextColor, called with 4 for special users and 1
                // otherwise, with color_333333 as the fallback resource.
                val span = SpanUtils.with(helper.getView(R.id.user_nick))
                        .append(displayName ?: "")
                        .setForegroundColor(
                                appUtil.getMemberTextColor(
                                        context,
                                        userProfile?.member,
                                        if (isSpecialUser) 4 else 1,
                                        R.color.color_333333
                                )
                        )
                span.create()
            }
            val member = userProfile?.member ?: ""
            // A missing profile passes an empty member string. Only a rank above 0 is shown, used
            // directly as the image level.
            val memberRank = appUtil.memberTypeRank(member)
            helper.getViewOrNull<ImageView>(R.id.user_member)?.let { memberImg ->
                //普通会员不展示
                if (memberRank > 0 && !isSpecialUser) {
                    memberImg.setImageLevel(memberRank)
                    memberImg.visibility = View.VISIBLE
                } else {
                    memberImg.visibility = View.GONE
                }
            }
            // The badge URL is loaded into the same view that was just made visible, with 0 passed
            // as the placeholder.
            if (!TextUtils.isEmpty(userProfile?.badge) && !isSpecialUser) {
                helper.getViewOrNull<View>(R.id.user_badge)?.visibility = View.VISIBLE
                imageLoader.displayPlaceholder(
                        context,
                        userProfile?.badge,
                        helper.getView(R.id.user_badge),
                        0
                )
            } else {
                helper.getViewOrNull<View>(R.id.user_badge)?.visibility = View.GONE
            }
            helper.getViewOrNull<ImageView>(R.id.iv_gender)?.let {
                // Gender 1 selects the man icon and 2 the woman icon. Any other value, including a
                // missing profile, hides the view.
                when (userProfile?.gender) {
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
            //成长等级
            val growthLevel = helper.getView<UserGrowthLevel>(R.id.growth_level)
            // A missing level becomes -1 and stays hidden. For example, level 3 on a valid,
            // non-special profile shows image level 3.
            val simpleGrowthLevel = userProfile?.simpleGrowthLevel ?: -1
            if (simpleGrowthLevel >= 0 && !isSpecialUser) {
                if (userProfile?.valid == true) {
                    growthLevel.visibility = View.VISIBLE
                    growthLevel.setImageLevel(simpleGrowthLevel)
                } else {
                    growthLevel.visibility = View.GONE
                }
            } else {
                growthLevel.visibility = View.GONE
            }
            //社区等级
            helper.getViewOrNull<ViewGroup>(R.id.user_society)?.let { video ->
                video.visibility = View.VISIBLE
                // The level, -1 when absent, is used three times: as an index into the shadow
                // colour array, as the image level and as the background drawable level.
                val level = userProfile?.society?.level ?: -1
                // This decides the group's final visibility and replaces the line above: hidden
                // for special users, shown otherwise.
                video.visibility = if (isSpecialUser) View.GONE else View.VISIBLE
                video.findViewById<TextView?>(R.id.user_society_nameplate)?.run {
                    val nameplate = userProfile?.society?.nameplate
                    text = nameplate
                    val shadowColor = resources.getStringArray(R.array.ic_society_level_shadow_color)
                            .getOrNull(level)
                    var shadowColorInt =
                            try {
                                Color.parseColor(shadowColor)
                            } catch (e: Exception) {
                                null
                            }
                    // The shadow is only set when a colour parsed. Otherwise any shadow from an
                    // earlier bind is cleared.
                    if (shadowColorInt != null) {
                        setShadowLayer(1f, 0f, 0.5f, shadowColorInt)
                    } else {
                        setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
                    }
                    visibility =
                            if (TextUtils.isEmpty(nameplate)) View.GONE else View.VISIBLE
                    // The nameplate background follows the same level as the shadow colour.
                    background?.level = level
                }
                video.findViewById<ImageView?>(R.id.user_society_level)?.let {
                    it.setImageLevel(level)
                    // The level icon is hidden for the -1 default or any other negative level.
                    it.visibility = if (level >= 0) View.VISIBLE else View.GONE
                }
            }

            helper.getView<TextView>(R.id.tv_content).text = appUtil.formatDuration(item.duration)

            // With no stored token the tag is always hidden. With a token it appears only when the
            // row's userId equals the current user's uid.
            if(!TextUtils.isEmpty(SharedPreferenceUtil.token)){
                // With a token but no current user, the row is not treated as the current user's
                // and the tag is hidden.
                val isCurrentUser = item.userId == appUtil.getCurrentUser()?.uid
                val iv_user_tag = helper.getView<ImageView>(R.id.iv_user_tag)
                iv_user_tag.visibility = if(isCurrentUser) View.VISIBLE else View.GONE
            }else{
                val iv_user_tag = helper.getView<ImageView>(R.id.iv_user_tag)
                iv_user_tag.visibility = View.GONE
            }

        } catch (e: Exception) {
           // Errors are only logged at debug level, so a failing bind leaves the row partly
           // updated.
           LogUtils.d("GameRankingAdapter","convert exception:${e.message}")
        }
    }
}
