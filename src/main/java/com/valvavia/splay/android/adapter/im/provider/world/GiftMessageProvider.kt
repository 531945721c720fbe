/*
 * Extends the base row with a gift card: super binds the shared header and bubble, then the card
 * body is mirrored by sender like the text bubble and filled from one of two sources. A
 * ShareCardAttachment supplies title, description and image URL, with gift_type "5" routed to a
 * separate outfit image view; otherwise the title and image come from item.args. Each branch sets
 * the visibility of the description and of both image views, so a recycled holder keeps none of
 * the other branch's state.
 */
package com.valvavia.splay.android.adapter.im.provider.world

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.api.ShareCardAttachment
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.listener.MessageItemListener

class GiftMessageProvider(callback: MessageItemListener? = null) : BaseMessageProvider(callback) {

    override fun convert(helper: BaseViewHolder, item: IMessageBean) {
        // Runs first so the header is bound before the card views below are filled.
        super.convert(helper, item)
        val attachment = item.message?.attachment
        val fromSelf = item.userInfo?.userid == mUserIdSelf
        helper.getViewOrNull<View>(R.id.ll_share_card_msg_body)?.let {
            (it.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                params.startToStart =
                    if (fromSelf) ConstraintLayout.LayoutParams.PARENT_ID else R.id.tv_nick_name
                params.endToEnd =
                    if (fromSelf) R.id.tv_nick_name else ConstraintLayout.LayoutParams.PARENT_ID
                params.horizontalBias = if (fromSelf) 1f else 0f
            }
            it.layoutParams = it.layoutParams as? ConstraintLayout.LayoutParams
            it.isSelected = !selected
            it.setBackgroundResource(if (dark) R.drawable.bg_item_world_msg_default_dark else R.drawable.bg_item_world_msg_default)
        }
        val titleView = helper.getViewOrNull<TextView>(R.id.tv_share_card_title)
        // Set before the branch so the title colour follows the theme for both attachment cards
        // and args-based cards.
        titleView?.setTextColor(
            AppCompatResources.getColorStateList(
                context,
                if (dark) R.color.white else R.color.color_333333
            )
        )

        if (attachment is ShareCardAttachment) {
            helper.getViewOrNull<TextView>(R.id.tv_share_card_title)?.text = attachment.title
            helper.getViewOrNull<TextView>(R.id.tv_share_card_content)?.let {
                it.text = attachment.desc
                it.visibility = View.VISIBLE
            }
            // Gift type "5" shows the outfit image view and hides the regular one; any other
            // value, including null, does the reverse.
            if (attachment.gift_type == "5") {
                helper.getViewOrNull<ImageView>(R.id.iv_share_card_image_outfit)?.let {
                    it.visibility = View.VISIBLE
                    GlideImageLoader.instance.displayPlaceholder(it.context, attachment.url_image, it)
                }
                helper.getViewOrNull<ImageView>(R.id.iv_share_card_image)?.visibility = View.GONE
            } else {
                helper.getViewOrNull<ImageView>(R.id.iv_share_card_image_outfit)?.visibility = View.GONE
                helper.getViewOrNull<ImageView>(R.id.iv_share_card_image)?.let {
                    it.visibility = View.VISIBLE
                    GlideImageLoader.instance.displayPlaceholder(it.context, attachment.url_image, it)
                }
            }
        } else {
            // Title built from args, e.g. userNameB "Ann", giftNum 3, giftName "Rose" gives "送给
            // Ann 3个Rose"; when args is null the name parts are empty and the count is 1.
            helper.getViewOrNull<TextView>(R.id.tv_share_card_title)?.text =
                "送给 ${item.args?.getString("userNameB") ?: ""} ${item.args?.getInt("giftNum") ?: 1}个${item.args?.getString("giftName") ?: ""}"

            helper.getViewOrNull<TextView>(R.id.tv_share_card_content)?.visibility = View.GONE
            helper.getViewOrNull<ImageView>(R.id.iv_share_card_image_outfit)?.visibility = View.GONE
            helper.getViewOrNull<ImageView>(R.id.iv_share_card_image)?.let {
                it.visibility = View.VISIBLE
                GlideImageLoader.instance
                    .displayPlaceholder(it.context, item.args?.getString("giftImage"), it)
            }
        }
    }

    override val layoutId: Int get() {
        return R.layout.item_world_msg_gift
    }

    override val itemViewType: Int get() {
        // View type 3, distinct from the base text row's 0.
        return 3
    }

}
