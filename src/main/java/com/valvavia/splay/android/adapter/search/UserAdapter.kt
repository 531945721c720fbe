/*
 * Binds a searched UserProfile to a list item; the profile carries every displayed field, so no
 * cache lookup is made. The current user's uid is read once, lazily, and compared with each row's
 * id to hide the action button on the user's own entry. The button's activated state follows
 * followedUser and then selects its label. Each view is fetched as nullable, so a layout without
 * that view simply skips that step.
 */
package com.valvavia.splay.android.adapter.search

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel

/**
 * <p>    <pre>
 * @description 展示搜索的用户的adapter
 *
</pre> *
 */
class UserAdapter(layoutResId: Int, data: MutableList<UserProfile>?) :
    StBaseAdapter<UserProfile, BaseViewHolder>(layoutResId, data) {
    /**
     * The current user's uid is read on first access and kept for the adapter's lifetime; if there
     * is no user it stays null, and then no row hides its action button.
     */
    private val mSelfUserId: Lazy<Long?> = lazy {
        val user: User? = AppUtil.getCurrentUser()
        user?.uid
    }

    val selfUserId: Long?
        get() = mSelfUserId.value

    override fun convert(holder: BaseViewHolder, item: UserProfile) {
        val target = item
        // A status of 1 marks the entry as self, which hides the growth level below.
        val self = target?.status == 1

        //头像
        val avatar_image: Avatar? = holder.getViewOrNull<Avatar>(R.id.avatar_image)
        if (avatar_image != null) {
            GlideImageLoader.instance.displayPlaceholder(
                avatar_image.context,
                target.avatar,
                avatar_image.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar
            )
            avatar_image.setAvatarFrame(target.avatarFrame, target.status, 0)
        }

        //呢称
        val nickname: TextView? = holder.getViewOrNull<TextView>(R.id.tv_nickname)
        if (nickname != null) {
            nickname.setText(target.displayName)
        }
        val iv_gender = holder.getViewOrNull<ImageView>(R.id.iv_gender)
        if (iv_gender != null) {
            // Gender 1 and 2 each show an icon; any other value hides the view, so a recycled item
            // does not keep a stale icon.
            when (target.gender) {
                1 -> {
                    iv_gender.setVisibility(View.VISIBLE)
                    iv_gender.setImageResource(R.drawable.ic_man_dark)
                }

                2 -> {
                    iv_gender.setVisibility(View.VISIBLE)
                    iv_gender.setImageResource(R.drawable.ic_women_dark)
                }

                else -> iv_gender.setVisibility(View.GONE)
            }
        }
        val userGrowthLevel = holder.getViewOrNull<UserGrowthLevel>(R.id.iv_level)
        val simpleGrowthLevel = target.simpleGrowthLevel
        // Here the badge needs only a non-negative level and a non-self entry; no nameplate check
        // is made.
        if (simpleGrowthLevel >= 0 && !self) {
            if (userGrowthLevel != null) {
                userGrowthLevel.setImageLevel(simpleGrowthLevel)
            }
            if (userGrowthLevel != null) {
                userGrowthLevel.setVisibility(View.VISIBLE)
            }
        } else {
            if (userGrowthLevel != null) {
                userGrowthLevel.setVisibility(View.GONE)
            }
        }
        val userId = holder.getViewOrNull<TextView>(R.id.user_id)
        if (userId != null) {
            // The row's id is shown as text after a fixed prefix.
            userId.setText("ID：" + target.id + "")
        }
        val action: Button? = holder.getViewOrNull<Button>(R.id.action)
        if (action != null) {
            val userId: Long? = target.id
            val `in` = selfUserId
            // the current user gets no action button on their own entry
            action.setVisibility(if (`in` != null && userId == `in`) View.GONE else View.VISIBLE)
            // Activated is set from followedUser and then read back to choose the label, so a
            // followed user gets the first text and anyone else gets the second.
            action.setActivated(target.followedUser)
            action.setText(if (action.isActivated()) "私信" else "加好友")
        }
    }
}
