/*
 * Builds the chat-room line that announces a gift. The line holds the sender name, a fixed verb,
 * the receiver name, the gift name, the gift icon and the count, and tapping either name reports
 * that user through the callback. convert tags the text view with the bound message and starts an
 * asynchronous bitmap load for the gift image. The Glide listener posts back to the view and calls
 * bindGiftText only if the tag still holds that same message, so a recycled row is never filled
 * with an older message's gift. A failed load shows the placeholder drawable in place of the icon.
 */
package com.valvavia.sly.android.nim.provider

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.listener.MessageItemListener
import com.bumptech.glide.request.target.Target

/**
 * 聊天室礼物信息
 */
class RoomGiftTextProvider(var callback: MessageItemListener? = null) :
    BaseItemProvider<IMessageBean>() {

    /**
     * When false, an empty string replaces the member value before the name colors are computed,
     * so membership does not change them.
     */
    var showMember = false

    /**
     * Requested bitmap size for the gift icon: 20dp by 20dp in pixels, computed on first use.
     */
    val giftSize: Pair<Int, Int> by lazy {
        Pair(SizeUtils.dp2px(20f), SizeUtils.dp2px(20f))
    }

    fun bindGiftText(
        status: Boolean,
        textView: TextView?,
        item: IMessageBean?,
        iconBitmap: Bitmap?
    ) {
        textView ?: return
        item ?: return
        val userIdA = item.args?.getLong("userIdA") ?: 0L
        val userNameA = item.args?.getString("userNameA") ?: ""
        val userIdB = item.args?.getLong("userIdB") ?: 0L
        val userNameB = item.args?.getString("userNameB") ?: ""
        val giftName = item.args?.getString("giftName") ?: ""
        // These defaults apply only when args is null. A zero user id disables the matching click
        // span below.
        val giftNum = item.args?.getInt("giftNum") ?: 1

        val senderName = RemarkDBManager.getInstance()?.getDisplayName(userIdA, userNameA)
        val receiverName = RemarkDBManager.getInstance()?.getDisplayName(userIdB, userNameB)
        // Both name colors come from the message's own userInfo and the status flag. A true status
        // passes 4 to getMemberTextColor and a false one passes 1.
        val giftText = SpanUtils.with(textView)
            .append("$senderName ")
            .setClickSpan(
                AppUtil
                    .getMemberTextColor(
                        context,
                        if (showMember) item.userInfo?.member else "",
                        if (status) 4 else 1, R.color.color_room_chat_system
                    ),
                false,
                {
                    if (userIdA > 0) {
                        callback?.onAvatarClick(userIdA)
                    }
                }
            )
            .append(" 赠送 ")
            .setForegroundColor(Color.WHITE)
            .append("$receiverName ")
            .setClickSpan(
                AppUtil
                    .getMemberTextColor(
                        context,
                        if (showMember) item.userInfo?.member else "",
                        if (status) 4 else 1, R.color.color_room_chat_system
                    ),
                false,
                {
                    if (userIdB > 0) {
                        callback?.onAvatarClick(userIdB)
                    }
                }
            ).append("$giftName ").setForegroundColor(Color.parseColor("#FFFFE270"))
        // With no bitmap, as after a failed load, the placeholder drawable stands in for the gift
        // icon.
        if (iconBitmap == null) {
            giftText.appendImage(R.drawable.place_holder, 2)
        } else {
            giftText.appendImage(iconBitmap, 2)
        }
        // create() puts the built text on the view that was passed to SpanUtils.with, so no result
        // is assigned here.
        giftText.append(" x$giftNum").setForegroundColor(Color.parseColor("#FFFFE270"))
            .create()
    }

    override val itemViewType: Int get() {
        return 3
    }

    override val layoutId: Int get() {
        return R.layout.item_room_msg_gift
    }

    override fun convert(helper: BaseViewHolder, item: IMessageBean) {
        val status = item.userInfo?.status ?: 0
        // The line is highlighted when the sender's status is 1 or the callback marks the user.
        // For example, status 0 with shouldIgnoreUser returning true is still highlighted.
        val isHighLight = status == 1 || callback?.shouldIgnoreUser(item.userInfo?.userid) == true
        val textView = helper.getView<TextView>(R.id.tv_content)
        // Records which message this recycled view currently shows. The load callbacks compare
        // against it by identity.
        textView.setTag(R.id.tv_content, item)

        val target = object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                // The rebind is posted to the view so that it runs on the view's thread, and it is
                // skipped if the row was rebound in the meantime.
                textView.post {
                    if (textView.getTag(R.id.tv_content) === item) {
                        bindGiftText(isHighLight, textView, item, null)
                    }
                }
                // Returning false lets Glide go on with its normal handling of the target.
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                textView.post {
                    if (textView.getTag(R.id.tv_content) === item) {
                        bindGiftText(isHighLight, textView, item, resource)
                    }
                }
                return false
            }
        }
        GlideImageLoader.instance.loadBitmap(
            context,
            item.args?.getString("giftImage"),
            target,
            giftSize
        )
    }
}
