/*
 * Binds one searched party-friend row to a recycled list item by combining the cached user profile
 * with the gaming fields carried on the row itself. The cached profile supplies the avatar, frame,
 * gender, growth level, name and intro. The row's ddRid and gamingName decide whether the item
 * shows a game name with a looping animation, or fixed text with the intro label. The login state,
 * read from the stored token, chooses which profile version the cache lookup asks for.
 */
package com.valvavia.splay.android.adapter.search

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.game.PartyFriendListBean.PartyFriendListRowBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * <p>    <pre>
 * @description 展示搜索的用户的adapter
 *
 *
</pre> *
 */
class PartyFriendAdapter(layoutResId: Int, data: MutableList<PartyFriendListRowBean>?) :
    StBaseAdapter<PartyFriendListRowBean, BaseViewHolder>(
        layoutResId,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: PartyFriendListRowBean) {
        // An empty or null token counts as logged out, and then only the V1 profile version is
        // requested; otherwise ALL versions are requested.
        val isNotLogin = TextUtils.isEmpty(SharedPreferenceUtil.token)
        val version = if (isNotLogin) ProfileVersion.V1 else ProfileVersion.ALL
        // The cache lookup can return null; in that case the avatar, gender, level and name views
        // are not written in this bind.
        var profile: UserProfileDBInfo? = UserProfileUtil.getInstance().getCachedProfile(
            item.userId, version
        )
        if (profile != null) {
            // A status of 1 is treated as self here; it hides the growth level below, and the same
            // status is passed on to the avatar frame.
            val self = profile.status == 1
            val avatar_image = holder.getViewOrNull<Avatar>(R.id.avatar_image)
            GlideImageLoader.instance.displayPlaceholder(
                context,
                profile.avatar,
                avatar_image?.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar
            )
            avatar_image?.setAvatarFrame(
                profile.avatarFrame,
                profile.status
            )
            val iv_gender = holder.getViewOrNull<ImageView>(R.id.iv_gender)
            // Gender 1 and 2 each pick an icon and make it visible; any other value, such as 0,
            // hides the icon, so a recycled view does not keep the prior row's icon.
            when (profile.gender) {
                1 -> {
                    iv_gender?.setVisibility(View.VISIBLE)
                    iv_gender?.setImageResource(R.drawable.ic_man_dark)
                }

                2 -> {
                    iv_gender?.setVisibility(View.VISIBLE)
                    iv_gender?.setImageResource(R.drawable.ic_women_dark)
                }

                else -> iv_gender?.setVisibility(View.GONE)
            }
            val userGrowthLevel = holder.getViewOrNull<UserGrowthLevel>(R.id.iv_level)
            val simpleGrowthLevel = profile.simpleGrowthLevel
            // The level badge needs all three conditions: a non-negative level, a non-empty
            // nameplate and not self. For example, level 0 with a nameplate shows level 0, while
            // level -1 or an empty nameplate hides the badge.
            if (simpleGrowthLevel >= 0 && !TextUtils.isEmpty(profile.nameplate) && !self) {
                userGrowthLevel?.setVisibility(View.VISIBLE)
                userGrowthLevel?.setImageLevel(simpleGrowthLevel)
            } else {
                userGrowthLevel?.setVisibility(View.GONE)
            }
        }
        if (profile != null) {
            var displayName = profile.displayName
            // A null displayName leaves the name view untouched; a non-null one is shown unless a
            // non-empty remark replaces it.
            if (displayName != null) {
                // A remark stored locally for this userId overrides the profile's displayName when
                // it is non-empty.
                val remarkDBInfo = RemarkDBManager.getInstance()?.findByUserId(item.userId)
                if (!TextUtils.isEmpty(remarkDBInfo?.remark)) {
                    displayName = remarkDBInfo?.remark!!
                }
                val nickname = holder.getViewOrNull<TextView>(R.id.tv_username)
                nickname?.setText(displayName)
            }
        }

        //个人资料
        val hasGamingInfo =
            !TextUtils.isEmpty(item.ddRid) && !TextUtils.isEmpty(item.gamingName)
        // Gaming info needs both ddRid and gamingName to be non-empty; hasIntro is false when the
        // profile is missing or its intro is null or blank.
        val hasIntro = !profile?.intro.isBlankOrNull()
        val llLiveFL: View? = holder.getViewOrNull<View>(R.id.ll_living)
        if (llLiveFL != null) {
            llLiveFL.setVisibility(if (hasGamingInfo) View.VISIBLE else View.GONE)
        }
        val personalityLabelFl: View? = holder.getViewOrNull<View>(R.id.personality_label)
        if (personalityLabelFl != null) {
            // The live block and the intro label are never shown together: the label shows only
            // when there is no gaming info and the intro is non-blank.
            val showTxtView = !hasGamingInfo && hasIntro
            personalityLabelFl.setVisibility(if (showTxtView) View.VISIBLE else View.GONE)
        }
        if (hasGamingInfo) {
            val living: LottieAnimationView? =
                holder.getViewOrNull<LottieAnimationView>(R.id.party_room_living)
            if (living != null) {
                living.setVisibility(View.VISIBLE)
                // The loop animation starts on each bind of a gaming row and is cancelled in the
                // other branch, so a recycled item stops animating once it holds a non-gaming row.
                AppUtil.playLoopAnimation(living)
            }
            val playName: TextView? = holder.getViewOrNull<TextView>(R.id.tv_party_room_game_name)
            if (playName != null) {
                // gamingName is known to be non-empty here because hasGamingInfo already checked
                // it.
                playName.setText(item.gamingName.toString() + "")
            }
        } else {
            val living: LottieAnimationView? =
                holder.getViewOrNull<LottieAnimationView>(R.id.party_room_living)
            if (living != null) {
                living.setVisibility(View.GONE)
                living.cancelAnimation()
            }

            val playName: TextView? = holder.getViewOrNull<TextView>(R.id.tv_party_room_game_name)
            if (playName != null) {
                // Without gaming info, the game-name view shows this fixed text in place of a game
                // name.
                playName.setText("闲逛中")
            }
            val personalityLabel: TextView? =
                holder.getViewOrNull<TextView>(R.id.personality_label)
            if (personalityLabel != null) {
                // The intro text is only written in this branch; with a null profile, hasIntro is
                // false, so the label was already hidden above.
                personalityLabel.setText(if (profile != null) profile.intro else null)
            }
        }
    }
}
