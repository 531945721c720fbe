/*
 * Binds one RoomAvatarInfoBean per row of a follow list with load-more support. Each row gets the
 * profile avatar with a placeholder, a live marker and an avatar frame driven by the profile
 * status, and a society nameplate plus level icon. The society level (-1 when absent) drives three
 * things together: the nameplate's shadow colour, the nameplate background's drawable level and
 * the level icon. All views are looked up with getViewOrNull, so a layout without one of these ids
 * skips that part instead of throwing.
 */
package com.valvavia.sly.android.adapter.nimmessage

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.view.widget.Avatar

/**
 * The row layout and optional initial list go straight to BaseQuickAdapter, and mixing in
 * LoadMoreModule gives the base adapter its load-more module for appending pages.
 */
class SelectFollowAdapter(layoutResId: Int, data: MutableList<RoomAvatarInfoBean>?) :
    BaseQuickAdapter<RoomAvatarInfoBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * Called for every bind of a recycled holder, so every view state touched here is set again on
     * each call rather than only when it changes.
     */
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: RoomAvatarInfoBean) {

        val avatar = baseViewHolder.getViewOrNull<Avatar>(R.id.avatar)
        val storage = GlideImageLoader.instance
        storage.displayPlaceholder(
            ctx = context,
            path = dataBean.userProfile?.avatar,
            view = avatar?.getChildView(256) as ImageView?,
            placeholder = R.drawable.place_holder_avatar
        )
        // Only status 1 counts as online, and a null profile or any other status hides the live
        // mark.
        val isUserOn = dataBean.userProfile?.status == 1
        baseViewHolder.getViewOrNull<View>(R.id.live_mark)?.isVisible = isUserOn
        // The frame receives the same status value as the live mark, so both reflect one state.
        avatar?.setAvatarFrame(
            dataBean.userProfile?.avatarFrame,
            dataBean.userProfile?.status
        )
        // The society group is looked up from the holder, but its two children are found inside
        // the group itself.
        baseViewHolder.getViewOrNull<ViewGroup>(R.id.gentry)?.run {
            // A missing profile, society or level all become -1, which hides the level icon below
            // and finds no shadow colour in the array.
            val level = dataBean.userProfile?.society?.level ?: -1
            // The group itself is always shown, even when both the nameplate and the level icon
            // inside it end up hidden.
            isVisible = true
            findViewById<TextView>(R.id.user_society_nameplate)?.run {
                //社团名称昵称
                text = dataBean.userProfile?.society?.nameplate
                //设置社团名称昵称阴影颜色
                val array = resources.getStringArray(R.array.ic_society_level_shadow_color)
                // A level past the end of the colour array, or a string that will not parse, falls
                // back to null, so the shadow is cleared.
                val shadowColor = try {
                    Color.parseColor(array.getOrNull(level))
                } catch (e: Exception) {
                    null
                }
                if (shadowColor != null) {
                    setShadowLayer(1f, 0f, 0.5f, shadowColor)
                } else {
                    // The shadow is cleared explicitly because the holder is recycled, so a shadow
                    // set for an earlier row would otherwise stay on this one.
                    setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
                }
                //隐藏社团名称昵称
                isVisible = !dataBean.userProfile?.society?.nameplate.isNullOrEmpty()
                // 背景
                background?.level = level
            }
            //牌等级
            findViewById<ImageView>(R.id.user_society_level)?.run {
                //展示等级图标
                setImageLevel(level)
                //隐藏等级图标
                isVisible = level >= 0
            }
        }
    }
}
