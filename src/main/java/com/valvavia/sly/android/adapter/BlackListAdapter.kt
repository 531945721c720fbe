/*
 * Lists blocked users with avatar, name, id, level and a remove button, and supports paged loading
 * through the load-more module. Each bind derives visibility from the user profile. A status of 1
 * marks the user banned, which shows the ban tag and hides the level. The id and level appear only
 * for a profile flagged valid. Remove taps pass the row's bean to the listener set through
 * setOnMyClickListener. One timestamp shared by all rows drops taps that come within DURATION_TIME
 * of the last accepted one.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.BlackListBean.Rows
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel
import com.valvavia.splay.android.view.user.UserNameTextView

class BlackListAdapter(layoutResId: Int, data: MutableList<Rows>?) :
    BaseQuickAdapter<Rows, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * One value for the whole adapter, so the debounce spans rows: a tap at 5000 ms is accepted,
     * one at 5600 on any row is dropped because 600 < 1000, and one at 6000 passes since the gap
     * is no longer below the limit.
     */
    var lastClickTime: Long = 0
    var clickListener: OnRemoveClickListener? = null

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: Rows) {
        val userProfile = dataBean.userProfile
        var offAndBan = userProfile?.status == 1
        baseViewHolder.getViewOrNull<View>(R.id.user_tag_ban)?.let {
            it.isVisible = offAndBan
        }
        val profileAvatarView =
            baseViewHolder.getViewOrNull<Avatar>(R.id.civ_user_head)

        GlideImageLoader.instance
            .displayPlaceholder(context, dataBean.userProfile?.avatar, profileAvatarView?.getChildView(256) as ImageView?, R.drawable.place_holder_avatar)
        profileAvatarView?.setAvatarFrame(
            dataBean.userProfile?.avatarFrame, dataBean.userProfile?.status)
        val userPlayerName =
            baseViewHolder.getViewOrNull<UserNameTextView>(R.id.user_player_name)
        userPlayerName?.setUserProfile(dataBean.userProfile)
        // Unlike the other lookups this uses getView, so the row layout must contain tv_user_id.
        val tvUserId = baseViewHolder.getView<TextView>(R.id.tv_user_id)

        if (dataBean.userProfile?.valid == true){
            tvUserId.isVisible = true
            tvUserId.text = dataBean.userProfile?.id?.toString()
        }else{
            tvUserId.isVisible = false
        }

        val btnRemove = baseViewHolder.getViewOrNull<Button>(R.id.btn_remove)
        btnRemove?.let {
            it.isVisible = true
            it.isActivated = true
            // The listener is replaced on every bind, so it carries the bean of the item now shown
            // in this recycled row.
            it.setOnClickListener { view ->
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime < DURATION_TIME) return@setOnClickListener
                lastClickTime = currentTimeMillis
                if (clickListener != null) {
                    clickListener?.onRemoveClick(dataBean)
                }
            }
        }

        val userGrowth = baseViewHolder.getViewOrNull<UserGrowthLevel>(R.id.iv_user_level)
        // A missing profile or level becomes -1, which hides the level view.
        var userLevel: Int = dataBean.userProfile?.simpleGrowthLevel ?: -1
        if (userLevel >= 0 && !offAndBan && dataBean.userProfile?.valid == true) {
            userGrowth?.isVisible = true
            userGrowth?.setImageLevel(userLevel)
        } else {
            userGrowth?.isVisible = false
        }
    }

    fun removeItem(dataBean: Rows) {
        remove(dataBean)
    }

    fun setOnMyClickListener(onClickListener: OnRemoveClickListener) {
        clickListener = onClickListener
    }

    fun interface OnRemoveClickListener {
        fun onRemoveClick(dataBean: Rows)
    }

    companion object {
        private const val DURATION_TIME: Long = 1000
    }
}
