/*
 * Binds each joined fans group row into a list card: title, avatar, member count, a fans card
 * badge tinted by level, live indicators, intimacy value and whether the badge is worn. Every view
 * is fetched with getViewOrNull, so a layout that lacks one of them just skips that step. Once a
 * card is attached to the window, its size is set through resizeItemView on a posted task.
 */
package com.valvavia.sly.android.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.fans.JoinedFansGroup
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.Avatar

class FansGroupAdapter : StBaseAdapter<JoinedFansGroup.Row, BaseViewHolder>(R.layout.item_view_fans_group_list, null) {
    override fun convert(
        holder: BaseViewHolder,
        item: JoinedFansGroup.Row
    ) {
        holder.getViewOrNull<TextView>(R.id.fans_group_title)?.apply {
            text = item.desc
        }

        //设置头像
        holder.getViewOrNull<Avatar>(R.id.fans_group_room_icon)?.let {
            (it.getChildView(256) as ImageView?)?.let { img ->
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    item.avatar, img,
                    R.drawable.place_holder_avatar
                )
            }
        }

        holder.getViewOrNull<TextView>(R.id.fans_group_count)?.apply {
            text = "团成员：" + AppUtil.formatLargeCount(item.fansCnt) + " 人"
        }

        holder.getViewOrNull<ViewGroup>(R.id.user_fan_level)?.apply {
            // An empty or null fansCard hides the badge with INVISIBLE, so the badge still takes
            // up its space in the card.
            if (TextUtils.isEmpty(item.fansCard)) {
                visibility = View.INVISIBLE
            } else {
                // The clamped level drives both the name background's drawable level and the level
                // icon's image level.
                val level = AppUtil.clampLevel(item.level)
                visibility = View.VISIBLE
                val user_fan_team_name = findViewById<TextView>(R.id.user_fan_team_name)
                user_fan_team_name.text = item.fansCard
                user_fan_team_name.background.setLevel(level)
                findViewById<ImageView>(R.id.user_fan_team_level).setImageLevel(level)
            }
        }

        // 有房间号时播放 Lottie 动画
        holder.getViewOrNull<LottieAnimationView>(R.id.lav_animation_frame)?.apply {
            // A non-empty ddRid marks a live room; otherwise the animation is stopped and the view
            // leaves the layout.
            if (!TextUtils.isEmpty(item.ddRid)) {
                AppUtil.playLoopAnimation(this)
            } else {
                cancelAnimation()
                visibility = View.GONE
            }
        }

        holder.getViewOrNull<LottieAnimationView>(R.id.lav_animation_live)?.apply {
            if (!TextUtils.isEmpty(item.ddRid)) {
                AppUtil.playLoopAnimation(this)
            } else {
                cancelAnimation()
                visibility = View.GONE
            }
        }

        // The live flag background follows the same ddRid test as the two animations.
        holder.getViewOrNull<View>(R.id.fans_group_live_flag_bg)?.apply {
            if (!TextUtils.isEmpty(item.ddRid)) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // For example, val 35 and nextVal 100 give "我与Ta的亲密值 35/100", with only 35 in the accent
        // color.
        holder.getViewOrNull<TextView>(R.id.fans_group_intimate)?.apply {
            SpanUtils.with(this)
                .append("我与Ta的亲密值 ")
                .append(item.`val`.toString())
                .setForegroundColor(context.resources.getColor(R.color.colorAccent))
                .append("/" + item.nextVal)
                .create()
        }
        // Only isWear equal to 1 shows the in-use badge; any other value hides it.
        holder.getViewOrNull<TextView>(R.id.fans_badge_using)?.apply {
            visibility = if (item.isWear == 1) View.VISIBLE else View.GONE
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val view: View = holder.itemView
        // Posting defers the resize until after the attach callback returns, on a later
        // main-thread pass.
        view.post {
            resizeItemView(view)
        }
    }

    companion object {
        fun resizeItemView(view: View) {
            // Hands fixed ratio constants and ViewUtils.minEdge to ViewUtils.setSizeByDoubleRatio;
            // FansManageFragment passes the same first ratio and minEdge for its empty view.
            ViewUtils.setSizeByDoubleRatio(
                view,
                0.87777776f,
                ViewUtils.minEdge,
                0.3386076f
            )
        }
    }
}
