/*
 * Binds a world chat row: the send time appears only for messages whose uuid is in userIds, and
 * avatar, nickname, attribute view and bubble are mirrored to the end side for the current user's
 * messages and to the start side for others. Views are fetched with getViewOrNull, so subclasses
 * with other layouts call this convert and then bind their own extra views. Row taps go to
 * callback.onClick, and avatar taps, registered in init, go to callback.onAvatarClick.
 */
package com.valvavia.splay.android.adapter.im.provider.world

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.splay.android.view.user.UserNameTextView
import com.valvavia.sly.android.listener.MessageItemListener

open class BaseMessageProvider(var callback: MessageItemListener? = null) :
    BaseItemProvider<IMessageBean>() {

    init {
        addChildClickViewIds(R.id.iv_msg_avatar)
    }

    override fun convert(helper: BaseViewHolder, item: IMessageBean) {
        // Set on every bind since holders are reused; a null callback makes the tap do nothing.
        helper.itemView.setOnClickListener { callback?.onClick(it) }

        val content = item.content

        if(helper.getViewOrNull<TextView>(R.id.message_item_time) != null) {

            // Gone unless userIds holds this message's uuid; a null userIds also hides it.
            helper.setGone(
                R.id.message_item_time,
                !(userIds?.contains(item.message?.uuid) ?: false)
            )

            // Read after setGone so only visible times get formatted; a missing time is converted
            // as 0L.
            if (helper.getView<TextView>(R.id.message_item_time).visibility == View.VISIBLE) {
                helper.setText(
                    R.id.message_item_time,
                    AppUtil.formatChatTime(
                        TimeUtil.convertTime(item.message?.time ?: 0L)
                    )
                )
            }

        }

        // Each block below sets both sides of its constraints from this flag, so a recycled holder
        // that last showed the other sender keeps no stale anchor.
        val fromSelf = item.userInfo?.userid == mUserIdSelf

        //处理头像
        helper.getViewOrNull<ImageView>(R.id.iv_msg_avatar)?.let {
            (it.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                params.startToStart =
                    if (fromSelf) ConstraintLayout.LayoutParams.UNSET else ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd =
                    if (fromSelf) ConstraintLayout.LayoutParams.PARENT_ID else ConstraintLayout.LayoutParams.UNSET
            }
            // Reassigning the params makes the view request a new layout so the edited constraints
            // take effect.
            it.layoutParams = it.layoutParams as? ConstraintLayout.LayoutParams
            Glide.with(it.context)
                .load(item.userInfo?.avatar)
                .placeholder(0)
                .error(R.mipmap.place_holder)
                .into(it)
        }
        //处理用户名
        helper.getViewOrNull<UserNameTextView>(R.id.tv_nick_name)?.let {
            (it.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                val margin12 =
                    it.resources.getDimensionPixelSize(R.dimen.margin_12)
                // The 12 margin goes on the side facing the avatar: others get startToEnd avatar
                // with marginStart margin_12, own messages get endToStart avatar with marginEnd
                // margin_12.
                params.startToEnd =
                    if (fromSelf) ConstraintLayout.LayoutParams.UNSET else R.id.iv_msg_avatar
                params.endToStart =
                    if (fromSelf) R.id.iv_msg_avatar else ConstraintLayout.LayoutParams.UNSET
                params.marginStart = if (fromSelf) 0 else margin12
                params.marginEnd = if (fromSelf) margin12 else 0
            }
            it.layoutParams = it.layoutParams as? ConstraintLayout.LayoutParams
            it.setUserRecord(item.userInfo, dark)
        }
        //处理用户属性
        helper.getViewOrNull<View>(R.id.user_attr)?.let {
            (it.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                val dp = SizeUtils.dp2px(4f)
                params.startToEnd =
                    if (fromSelf) ConstraintLayout.LayoutParams.UNSET else R.id.tv_nick_name
                params.endToStart =
                    if (fromSelf) R.id.tv_nick_name else ConstraintLayout.LayoutParams.UNSET
                // Only others get the 4dp gap after the nickname.
                params.marginStart = if (fromSelf) 0 else dp
            }
            it.layoutParams = it.layoutParams as? ConstraintLayout.LayoutParams
        }

        helper.getViewOrNull<ImageView>(R.id.iv_sex)?.let {
            // Values 1 and 2 pick the two icons; any other value, or a null userInfo, hides the
            // view.
            when (item.userInfo?.gender) {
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
        //处理内容
        helper.getViewOrNull<TextView>(R.id.tv_content)?.let {
            (it.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                params.startToStart =
                    if (fromSelf) ConstraintLayout.LayoutParams.PARENT_ID else R.id.tv_nick_name
                params.endToEnd =
                    if (fromSelf) R.id.tv_nick_name else ConstraintLayout.LayoutParams.PARENT_ID
                // Bounded by the parent and the nickname edge, bias 1 pushes own bubbles to the
                // end and 0 keeps others at the start.
                params.horizontalBias = if (fromSelf) 1f else 0f
            }
            it.layoutParams = it.layoutParams as? ConstraintLayout.LayoutParams
            // Dark mode uses one background either way; only the light theme swaps to the floating
            // drawable when selected.
            it.setBackgroundResource(
                if (selected) {
                    if (dark) R.drawable.bg_item_world_msg_text_dark else R.drawable.bg_item_world_msg_text_floating
                } else {
                    if (dark) R.drawable.bg_item_world_msg_text_dark else R.drawable.bg_item_world_msg_text
                }
            )
            it.setTextColor(it.resources.getColorStateList(if (dark) R.color.color_chat_msg else R.color.color_333333))
            // Own messages are marked selected, so state-based entries in the background or colour
            // resources can tell them apart.
            it.isSelected = fromSelf
            it.text = content
        }
    }

    override val layoutId: Int get() {
        return R.layout.item_world_msg_text
    }

    /**
     * Distinct from the other providers here: 1 image, 2 system text, 3 gift, -1 unknown.
     */
    override val itemViewType: Int get() {
        return 0
    }

    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: IMessageBean,
        position: Int
    ) {
        // Only the avatar id is registered, so this reports its owner's userid, or 0 when userInfo
        // is missing.
        callback?.onAvatarClick(data.userInfo?.userid ?: 0L)
    }
}
