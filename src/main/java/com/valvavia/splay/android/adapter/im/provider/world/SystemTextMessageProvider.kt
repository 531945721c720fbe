/*
 * Renders a system text row with no avatar, time or click handling: the text starts with an
 * official label view embedded through a span, followed by the lele string plus a full-width colon
 * and the message content parsed as compact HTML.
 */
package com.valvavia.splay.android.adapter.im.provider.world

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.thirdgame.view.ViewMarginSpan

/**
 * @description 文本消息视图
 */
class SystemTextMessageProvider : BaseItemProvider<IMessageBean>() {
    companion object {
        /**
         * The single character that carries the label span, so the span covers only index 0 to 1.
         */
        const val SPACE = " "
    }

    override fun convert(helper: BaseViewHolder, item: IMessageBean) {
        val tv = helper.getView<TextView>(R.id.tv_content)
        val content =
            SpannableStringBuilder(context.getString(R.string.lele) + "：").append(HtmlCompat.fromHtml(
                item.content,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            ))

        // Inflated without a parent on every bind and handed to ViewMarginSpan with labelWidth and
        // labelHeight.
        val tvLabel =
            View.inflate(context, R.layout.view_msg_item_label, null) as TextView

        tvLabel.text = context.getString(R.string.str_official)
        tvLabel.setBackgroundResource(R.drawable.shape_label_official)

        val spanStr = SpannableStringBuilder()
        spanStr.append(SPACE)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over the content appended right
        // after it.
        spanStr.setSpan(
            ViewMarginSpan(
                tvLabel,
                labelWidth,
                labelHeight
            ), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanStr.append(content)
        tv.text = spanStr

    }

    override val layoutId: Int get() {
        return R.layout.item_world_msg_system_text
    }

    override val itemViewType: Int get() {
        return 2
    }

}
