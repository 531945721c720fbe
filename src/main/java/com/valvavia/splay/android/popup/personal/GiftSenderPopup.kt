/*
 * Centered popup that shows who most recently sent a given gift-wall gift, along with the gift
 * image and a send button. onCreate looks up the top sender's profile in the cache. A valid
 * profile gives that user's avatar, name and gift count; otherwise a fixed icon and fixed name are
 * shown and the count is left out. The send button closes the popup before calling
 * onSendClickListener.
 */
package com.valvavia.splay.android.popup.personal

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GiftWallBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.util.RequestLoadingCallback

@SuppressLint("ViewConstructor")
class GiftSenderPopup(context: Context, var item: GiftWallBean.GiftWallItem) : CenterPopupView(context),
    RequestLoadingCallback {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_gift_sender
    }

    /**
     * Receives goods_item_id as a string, or null when the item has none.
     */
    var onSendClickListener: ((goodsItemId: String?) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()

        // A missing top_user_id is looked up as 0, and a null or invalid result falls through to
        // the generic display.
        val itemProfile = UserProfileUtil.getInstance().getCachedProfile(item.top_user_id ?: 0L)
        findViewById<View>(R.id.iv_close_page).apply {
            setOnClickListener {
                this@GiftSenderPopup.dismiss()
            }
        }

        findViewById<ImageView>(R.id.iv_gift).apply {
            GlideImageLoader.instance.displayPlaceholder(context, item.gift_image, this)
        }
        if (itemProfile != null && itemProfile.isValid) {
            findViewById<ImageView>(R.id.iv_user_avatar).apply {
                GlideImageLoader.instance.displayPlaceholder(context, itemProfile.avatar, this)
            }
            findViewById<TextView>(R.id.tv_send_text).apply {
                val span = SpanUtils.with(this)
                // setForegroundColor styles the segment appended just before it, so only the
                // middle phrase is dimmed. With top_goods_num 3, the last segment reads "3个" plus
                // the gift name.
                span.append(itemProfile.displayName)
                    .append(" 最近送出了 ")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.white_50))
                    .append(item.top_goods_num.toString() + "个" + item.gift_name)
                span.create()
            }
        } else {
            findViewById<ImageView>(R.id.iv_user_avatar).apply {
                setImageResource(R.mipmap.message_lele)
            }
            findViewById<TextView>(R.id.tv_send_text).apply {
                val span = SpanUtils.with(this)
                // This branch has no count segment, only the gift name.
                span.append("示例平台用户")
                    .append(" 最近送出了 ")
                    .setForegroundColor(ContextCompat.getColor(this.context, R.color.white_50))
                    .append(item.gift_name.toString())
                span.create()
            }
        }
        findViewById<View>(R.id.gift_send).apply {
            setOnClickListener {
                // The popup is dismissed before the listener runs, so a follow-up screen opened by
                // the listener does not stack under it.
                this@GiftSenderPopup.dismiss()
                onSendClickListener?.invoke(item.goods_item_id?.toString())
            }
        }
    }

    fun showPopup() {
        // Shown dark-themed, and the back key can close it.
        XPopup.Builder(context)
            .isDarkTheme(true)
            .dismissOnBackPressed(true)
            .asCustom(this)
            .show()
    }
}
