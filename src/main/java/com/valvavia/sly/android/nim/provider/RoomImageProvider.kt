/*
 * Binds one chat-room image message: it loads the sender's avatar, shows a face image through
 * ChatFaceHelper, and writes the nickname with an optional label in front of it. The label is a
 * freshly inflated TextView wrapped in a ViewMarginSpan that covers a single leading space. It
 * shows the mic seat when the message carries one, otherwise a super-admin label when the callback
 * marks the user, otherwise nothing. Taps on the text are registered in init and routed to
 * onAvatarClick with the sender's id.
 */
package com.valvavia.sly.android.nim.provider

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.helper.ChatFaceHelper
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.thirdgame.view.ViewMarginSpan
import com.valvavia.sly.android.listener.MessageItemListener

class RoomImageProvider(var callback: MessageItemListener? = null) :
    BaseItemProvider<IMessageBean>() {

    companion object {
        const val SPACE = " "
    }

    /**
     * Label span size: 20dp by 11dp in pixels, each computed once per provider.
     */
    val labelWidth: Int by lazy {
        SizeUtils.dp2px(20f)
    }

    val labelHeight: Int by lazy {
        SizeUtils.dp2px(11f)
    }

    init {
        addChildClickViewIds(R.id.tv_content)
    }

    override val itemViewType: Int get() {
        return 1
    }

    override val layoutId: Int get() {
        return R.layout.item_room_msg_image
    }

    override fun convert(helper: BaseViewHolder, item: IMessageBean) {
        val avatarView = helper.getView<ImageView>(R.id.iv_msg_avatar)
        Glide.with(context).load(item.userInfo?.avatar)
            .placeholder(0)
            .error(R.mipmap.place_holder).into(avatarView)

        val textView = helper.getView<TextView>(R.id.tv_content)
        val faceView = helper.getView<ImageView>(R.id.iv_image_face)

        val himlNickName = item.userInfo?.displayName ?: ""
        val nickName = "${himlNickName}："
        // A missing micIndex falls back to -1, which means no seat label.
        val micIndex = item.args?.getInt("micIndex") ?: -1
        val face = item.args?.getString("faceUrl") ?: ""

        val spannableString = SpannableStringBuilder()
        val labelView = View.inflate(
            context,
            R.layout.view_msg_item_label,
            null
        ) as TextView
        val faceSpan = ViewMarginSpan(labelView, labelWidth, labelHeight)
        if (micIndex >= 0) {
            // Seats are shown one-based, so micIndex 0 becomes "1号".
            val mic = String.format("%s号", micIndex + 1)
            labelView.text = mic
            labelView.setBackgroundResource(R.drawable.shape_label_mic)
            spannableString.append(SPACE)
            // The span covers only the leading space. SPAN_EXCLUSIVE_EXCLUSIVE keeps it from
            // growing over the nickname appended next.
            spannableString.setSpan(faceSpan, 0, 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            //如果是管理员
            val isHighlight = callback?.shouldIgnoreUser(item.userInfo?.userid) ?: false
            if (isHighlight) {
                labelView.text = "超管"
                labelView.setBackgroundResource(R.drawable.shape_label_super)
                spannableString.append(SPACE)
                spannableString.setSpan(
                    faceSpan,
                    0,
                    1,
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                spannableString.removeSpan(faceSpan)
            }
        }
        spannableString.append(nickName)

        textView.text = spannableString

        ChatFaceHelper.loadFaceImage(context, face, faceView)
    }

    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: IMessageBean,
        position: Int
    ) {
        // A missing user id is passed on as 0.
        callback?.onAvatarClick(data.userInfo?.userid ?: 0L)
    }
}
