/*
 * Renders a chat-room text message row for item view type 0. The sender's avatar loads into the
 * image view through Glide, with a fallback image on error. The text reads "name：content" and may
 * start with a label badge. That badge is a TextView inflated from a layout and drawn by a
 * ViewMarginSpan over a single leading space. A seat index from the message args takes precedence
 * over the second label, which depends on the callback's `shouldIgnoreUser`. A click on the item
 * passes the sender id to the callback.
 */
package com.valvavia.sly.android.nim.provider

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.thirdgame.view.ViewMarginSpan
import com.valvavia.sly.android.listener.MessageItemListener

class RoomTextProvider(
    var callback: MessageItemListener? = null
) : BaseItemProvider<IMessageBean>() {

    companion object {
        const val SPACE = " "

    }

    /**
     * Label size in pixels, converted from dp on first use and reused for every bound row.
     */
    val labelWidth by lazy { SizeUtils.dp2px(20f) }

    val labelHeight by lazy { SizeUtils.dp2px(11f) }

    override val itemViewType: Int get() {
        return 0
    }

    override val layoutId: Int get() {
        return R.layout.item_room_msg_text
    }

    override fun convert(helper: BaseViewHolder, item: IMessageBean) {
        val avatarView = helper.getView<ImageView>(R.id.iv_msg_avatar)
        Glide.with(context)
            .load(item.userInfo?.avatar)
            .placeholder(0)
            .error(R.mipmap.place_holder)
            .into(avatarView)

        val contentView = helper.getView<TextView>(com.valvavia.sly.android.R.id.tv_content)
        // A missing display name gives an empty prefix, so the text then starts with the
        // full-width colon.
        val content = "${item.userInfo?.displayName ?: ""}：${item.content}"
        // Null args give -1, which skips the seat label and falls through to the other branches.
        val micIndex = item.args?.getInt("micIndex") ?: -1

        // span标签
        val spannableWrapper = SpannableStringBuilder()
        // A new label view is inflated on every bind, and its text and background are set before
        // the span is attached.
        val labelTextView = View.inflate(context, R.layout.view_msg_item_label, null) as TextView
        val labelSpan = ViewMarginSpan(labelTextView, labelWidth, labelHeight)
        when {
            micIndex >= 0 -> {
                // The index is zero-based, so the label shows index plus one; for example,
                // micIndex 2 gives "3" followed by the suffix.
                labelTextView.text = String.format("%s号", micIndex + 1)
                labelTextView.setBackgroundResource(R.drawable.shape_label_mic)
                // The single space is the character the span draws the label over, spanning 0 to 1
                // with exclusive bounds so appended content is not absorbed into it.
                spannableWrapper.append(SPACE)
                spannableWrapper.setSpan(labelSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Reached only without a seat index; a null callback compares unequal to true and
            // leads to the else branch.
            callback?.shouldIgnoreUser(item.userInfo?.userid) == true -> {
                labelTextView.text = "超管"
                labelTextView.setBackgroundResource(R.drawable.shape_label_super)
                spannableWrapper.append(SPACE)
                spannableWrapper.setSpan(labelSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            else -> {
                spannableWrapper.removeSpan(labelSpan)
            }
        }
        // Content follows the optional placeholder, so without a label the text begins directly
        // with the name.
        spannableWrapper.append(content)
        contentView.text = spannableWrapper
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: IMessageBean, position: Int) {
        // Missing user info or id reports 0.
        callback?.onAvatarClick(data.userInfo?.userid ?: 0L)
    }
}
