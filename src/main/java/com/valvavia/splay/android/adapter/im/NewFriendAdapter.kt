/*
 * Binds each new-friend row. The remark and the add button are set at once from the row. The
 * avatar, name and gender are filled in a callback once UserProfileUtil supplies the profile for
 * the row's userId. The button is enabled only for status 0, and its label follows the enabled
 * state. LoadMoreModule lets the list page in further rows.
 */
package com.valvavia.splay.android.adapter.im

import android.widget.Button
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.bean.im.NewFriendBean
import com.valvavia.splay.android.view.user.UserNameTextView

/**
 * 新的朋友列表 适配器
 */
class NewFriendAdapter(
    res: Int,
    dataList: MutableList<NewFriendBean.Row>?
) :
    BaseQuickAdapter<NewFriendBean.Row, BaseViewHolder>(
        res, dataList
    ),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: NewFriendBean.Row) {

        // A null userId is looked up as 0.
        UserProfileUtil.getInstance()
            .loadProfile(item?.userId ?: 0) { profile ->

                holder.getViewOrNull<Avatar>(R.id.avatar)?.let { iv ->
                    val ivImg = iv.getChildView(256) as ImageView?
                    ivImg?.run {
                        // Clearing the drawable first keeps an earlier avatar from showing on a
                        // reused row while the placeholder covers the load.
                        setImageDrawable(null)
                        GlideImageLoader.instance.displayPlaceholder(
                            this@NewFriendAdapter.context,
                            profile.avatar,
                            ivImg,
                            R.drawable.place_holder_avatar,
                        )
                    }
                }

                holder.getViewOrNull<UserNameTextView>(R.id.nick_tv)?.run {
                    setUserRecord(profile)
                }

                // Runs after setUserRecord, so the text ends as displayName whatever setUserRecord
                // wrote there.
                holder.setText(R.id.nick_tv, profile.displayName)

                // Gender 1 and 2 show the male and female icons; any other value hides the icon.
                when (profile.gender) {
                    1, 2 -> {
                        holder.setGone(R.id.iv_gender, false)
                        holder.setImageResource(
                            R.id.iv_gender, // 性别图标
                            if (profile.gender == 1) R.drawable.ic_man_dark else R.drawable.ic_women_dark
                        )
                    }

                    else -> {
                        holder.setGone(R.id.iv_gender, true)
                    }
                }
            }

        holder.setText(R.id.friend_remark, item?.remark)

        holder.getViewOrNull<Button>(R.id.friend_status)?.let { btn ->
            btn.isEnabled = item?.status == 0
            // Only status 0 enables the button, labelled 加好友; any other status disables it and
            // shows 已添加.
            btn.text = if (btn.isEnabled) "加好友" else "已添加"
        }
    }
}
