/*
 * Binds club join applications into list rows. Each row shows the applicant's profile (avatar and
 * frame, gender icon, a saved remark or the display name, member badge), a summary and the review
 * state. A profile status of 1 marks a special user: it shows the special tag, colors the name and
 * hides the member badge. The review status decides whether the row shows agree and refuse buttons
 * or a result label with the reviewer's avatar. Implementing LoadMoreModule turns on the base
 * adapter's load-more support for paging.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.Row
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.Avatar

class ApplyClubAdapter(layoutResId: Int, data: MutableList<Row>?) :
    BaseQuickAdapter<Row, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Row) {
        // Status 1 drives four things below: the special tag, the name color, the member badge and
        // the avatar frame.
        val isSpecialUser = item.userProfile.status == 1

        holder.getViewOrNull<View>(R.id.special_user_tv)?.run {
            visibility = if (isSpecialUser) View.VISIBLE else View.GONE
        }
        val avatarView = holder.getViewOrNull<Avatar>(R.id.icon)
        // The avatar image goes into the Avatar widget's inner child view. The frame is set just
        // below from the same profile.
        GlideImageLoader.instance.displayPlaceholder(
            context,
            item.userProfile.avatar,
            avatarView?.getChildView(256) as ImageView?,
            R.drawable.place_holder_avatar
        )
        avatarView?.run {
            setAvatarFrame(
                item.userProfile.avatarFrame,
                item.userProfile.status
            )
        }
        holder.getViewOrNull<ImageView>(R.id.gender_icon)?.run {
            // Gender 2 shows the women icon and 1 the man icon. Any other value hides the view and
            // yields 0.
            val genderIcon = when (item.userProfile.gender) {
                2 -> {
                    visibility = View.VISIBLE
                    R.drawable.ic_women_dark
                }
                1 -> {
                    visibility = View.VISIBLE
                    R.drawable.ic_man_dark
                }
                else -> {
                    visibility = View.GONE
                    0
                }
            }
            // 0 means no icon, so the image is not replaced while the view is hidden.
            if (genderIcon != 0) {
                setImageResource(genderIcon)
            }
        }

        holder.getViewOrNull<TextView>(R.id.nick_tv)?.run {
            // A remark saved for this user id wins when it is non-empty. A missing manager, a
            // missing record or an empty remark falls back to displayName.
            SpanUtils.with(this)
                .append(
                    RemarkDBManager.getInstance()?.findByUserId(item.userProfile.id)?.let {
                        if (it.remark.isNullOrEmpty()) {
                            item.userProfile.displayName
                        } else {
                            it.remark
                        }
                    } ?: kotlin.run {
                        item.userProfile.displayName
                    }
                )
                .setForegroundColor(
                    this@ApplyClubAdapter.context.resources.getColor(
                        if (isSpecialUser) R.color.special_user_color else R.color.color_333333
                    )
                )
                .create()
        }

        holder.getViewOrNull<ImageView>(R.id.user_member)?.run {
            // Hidden for special users whatever the membership, since the branches below make no
            // view visible again.
            visibility = if (isSpecialUser) View.GONE else View.VISIBLE
            val member = item.userProfile.member
            // Matching ignores case. vip and tyschvip give level 1; hvip, vvip and tyvip give
            // level 2. Anything else sets level 0 and hides the badge, so "VIP" for a normal user
            // shows level 1.
            when {
                member.equals("vip", true) -> {
                    this.setImageLevel(1)
                }
                member.equals("hvip", true) || member.equals("vvip", true) -> {
                    this.setImageLevel(2)
                }
                member.equals("tyvip", true) -> {
                    this.setImageLevel(2)
                }
                member.equals("tyschvip", true) -> {
                    this.setImageLevel(1)
                }
                else -> {
                    this.setImageLevel(0)
                    visibility = View.GONE
                }
            }
        }

        holder.setText(R.id.info_tv, item.summary)

        // 0 is pending and shows the agree and refuse buttons; 1 is agreed, 2 refused and 3
        // expired. setGone removes a view from layout, while setVisible keeps the reviewer
        // avatar's space. Any other status leaves these views as the reused row had them.
        when (item.status) {
            0 -> {
                holder.setGone(R.id.refuse_tv, false)
                holder.setGone(R.id.agree_tv, false)

                holder.setGone(R.id.status_tv, true)
                holder.setGone(R.id.audit_head, true)
            }

            1 -> {
                holder.setGone(R.id.refuse_tv, true)
                holder.setGone(R.id.agree_tv, true)

                holder.setGone(R.id.status_tv, false)
                holder.setText(R.id.status_tv, "已同意")

                // The reviewer's avatar is hidden when the current user did the review. With no
                // current user the result is false, so the avatar is shown.
                val isContains = AppUtil.getCurrentUser()?.run {
                    this.uid == item.reviewUserId
                } ?: kotlin.run { false }
                if (isContains) {
                    holder.setVisible(R.id.audit_head, false)
                } else {
                    holder.setVisible(R.id.audit_head, true)

                    GlideImageLoader.instance.displayPlaceholder(
                        context, item.reviewUserAvatar, holder.getView(R.id.audit_head)
                    )
                }
            }

            2 -> {
                holder.setGone(R.id.refuse_tv, true)
                holder.setGone(R.id.agree_tv, true)

                holder.setGone(R.id.status_tv, false)
                holder.setText(R.id.status_tv, "已拒绝")

                val isContains = AppUtil.getCurrentUser()?.run {
                    this.uid == item.reviewUserId
                } ?: kotlin.run { false }
                if (isContains) {
                    holder.setVisible(R.id.audit_head, false)
                } else {
                    holder.setVisible(R.id.audit_head, true)

                    GlideImageLoader.instance.displayPlaceholder(
                        context, item.reviewUserAvatar, holder.getView(R.id.audit_head)
                    )
                }
            }

            3 -> {
                holder.setGone(R.id.refuse_tv, true)
                holder.setGone(R.id.agree_tv, true)

                holder.setGone(R.id.status_tv, false)
                holder.setText(R.id.status_tv, "已失效")

                // Expired rows never show a reviewer avatar.
                holder.setVisible(R.id.audit_head, false)
            }
        }
    }

}
