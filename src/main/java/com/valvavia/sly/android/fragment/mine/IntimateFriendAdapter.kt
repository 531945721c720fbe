/*
 * Binds one intimate-relationship row. It sizes the row from the fragment's itemWidth, picks the
 * level config for the row's ship type and level, and fills in the background, avatar and frame,
 * names, level, progress and medal. IntimateFriendFragment drives the data. It sets configs,
 * sorted by level ascending, before the list is loaded. It fills userInfos only after the list
 * arrives and then calls notifyDataSetChanged, so rows first bind without avatar or name and bind
 * again once profiles are in. The fragment is also read for userSelf, which chooses the "我的" or
 * "Ta的" prefix and the tint of the value row.
 */
package com.valvavia.sly.android.fragment.mine

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.core.widget.TextViewCompat
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.IntimateConfigBean
import com.valvavia.sly.android.bean.IntimateFriendBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.DrawableText

/**
 * 亲密好友信息列表适配器
 */
class IntimateFriendAdapter(fragment: IntimateFriendFragment) :
    StBaseAdapter<IntimateFriendBean, BaseViewHolder>(R.layout.item_view_mine_intimate, null) {

    private val fragment = fragment

    /**
     * Level configs of all ship types, scanned on every bind; convert depends on ascending level
     * order within a ship type, which the fragment's LevelComparator sort gives. While null, rows
     * bind with no background, frame, medal or threshold.
     */
    var configs: List<IntimateConfigBean>? = null

    /**
     * Profiles keyed by user id; rows look up shipUserId here, so a missing entry leaves avatar
     * and name empty until the fragment refills the map and rebinds.
     */
    var userInfos = mutableMapOf<Long, UserProfileDBInfo>()

    companion object {

        /**
         * 按宽高比设置条目尺寸
         */
        fun playItemAnimation(holder: BaseViewHolder, fragment: IntimateFriendFragment) {
            // Uses the fragment's fixed itemWidth, so every row gets the same size; the footer is
            // sized by the same helper with its own ratio.
            ViewUtils.setSizeByRatio(holder.itemView, 0.3690476f, fragment.itemWidth, true)
        }
    }

    override fun convert(holder: BaseViewHolder, item: IntimateFriendBean) {
        val resizeItem = Runnable {
            playItemAnimation(holder, fragment)
        }
        resizeItem.run()

        // The size is applied once now and once more at the view's next pre-draw pass, after the
        // recycled view has been through layout.
        holder.itemView.doOnPreDraw { resizeItem.run() }

        var config: IntimateConfigBean? = null
        var lastConfig: IntimateConfigBean? = null
        var nextConfig: IntimateConfigBean? = null
        // Scans the configs of the row's ship type in list order. With levels 1, 2, 3 and
        // item.level 2, config and nextConfig become level 2, then level 3 replaces nextConfig, so
        // progress is shown against level 3's shipVal. At the top level 3, nextConfig stays level
        // 3 itself. lastConfig ends as the highest level of that type only because the list is
        // sorted.
        configs?.forEach {
            if (item.ship == it.ship) {
                if ((item.level + 1L) == it.level?.toLong()) {
                    nextConfig = it
                }
                if (item.level.toLong() == it.level?.toLong()) {
                    config = it
                    nextConfig = config
                }
                lastConfig = it
            }
        }
        // 没有同等级配置时，使用同类型的最后一项配置
        config = config ?: lastConfig
        // Null until the fragment's profile fetch has filled userInfos for this shipUserId.
        val userInfo = userInfos.get(item.shipUserId)
        GlideImageLoader.instance.displayNinePatch(context, config?.bgImg, holder.itemView)
        holder.getViewOrNull<Avatar>(R.id.friend_avatar)?.also {
            GlideImageLoader.instance.displayPlaceholder(
                it.context,
                userInfo?.avatar,
                it.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar
            )
            GlideImageLoader.instance.displayAnim(
                it.getChildView(512) as AnimViewWrapper,
                it.context,
                config?.avatarFrame,
                0
            )
        }
        holder.getViewOrNull<TextView>(R.id.intimate_name)?.also {
            var name = (if (fragment.userSelf == true) "我的" else "Ta的") + item.shipName
            it.text = name
        }
        holder.getViewOrNull<TextView>(R.id.ship_name)?.also {
            var name = (if (fragment.userSelf == true) "我的" else "Ta的") + "  " + item.shipName
            it.text = name
        }
        holder.getViewOrNull<TextView>(R.id.user_name)?.also {
            var name = userInfo?.displayName
            // A non-empty local remark for the user replaces the profile's display name; without
            // one the display name is shown as it is.
            val remark = RemarkDBManager.getInstance()?.findByUserId(userInfo?.userid ?: 0L)
            if (!remark?.remark.isNullOrEmpty()) {
                name = remark?.remark
            }
            it.text = name
        }
        holder.getViewOrNull<TextView>(R.id.intimate_level)?.also {
            val level = "LV${item.level}"
            it.text = level
        }
        holder.getViewOrNull<TextView>(R.id.intimate_value)?.also {
            // Shows the current value in the highlight colour, then the threshold of nextConfig,
            // for example 120 and level 3's 300 give "120/300".
            SpanUtils.with(it).append(item.shipVal.toString()).setForegroundColor(Color.parseColor("#FFF462"))
                .append("/${nextConfig?.shipVal}").create()
            // The compound drawable is tinted white only when fragment.userSelf is true and made
            // transparent otherwise.
            TextViewCompat.setCompoundDrawableTintList(
                it,
                ColorStateList.valueOf(if (fragment.userSelf == true) Color.WHITE else Color.TRANSPARENT)
            )
        }
        // The medal image comes from the chosen config and uses placeholder resource 0.
        GlideImageLoader.instance.displayPlaceholder(context, config?.medalImg, holder.getViewOrNull(R.id.intimate_logo), 0)
        holder.getViewOrNull<DrawableText>(R.id.intimate_anniversary)?.also {
            val s = "纪念日  ${item.createdAt}"
            it.text = s
        }
        holder.getViewOrNull<DrawableText>(R.id.intimate_duration)?.also {
            val s = "好感时长  ${item.duration}"
            it.text = s
        }
    }
}
