/*
 * Binds chat-room system messages as one line: an official label, then a fixed sender name from
 * resources with a full-width colon, then the message content. The label is an inflated TextView
 * drawn by a ViewMarginSpan over one leading space and sized 20dp by 11dp.
 */
package com.valvavia.sly.android.nim.provider

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.thirdgame.view.ViewMarginSpan

class RoomSystemTextProvider : BaseItemProvider<IMessageBean>() {

    companion object {
        const val SPACE = " "
    }

    val labelWidth: Int by lazy {
        SizeUtils.dp2px(20f)
    }

    val labelHeight: Int by lazy {
        SizeUtils.dp2px(11f)
    }

    override val itemViewType: Int get() {
        return 2
    }

    override val layoutId: Int get() {
        return R.layout.item_room_msg_system_text
    }

    override fun convert(helper: BaseViewHolder, item: IMessageBean) {
        val textView = helper.getView<TextView>(R.id.tv_content)

        val userInfo = context.getString(R.string.lele) + "："
        val content = item.content
        // Embedding the parsed HTML in a string template keeps only its text. Tags are stripped
        // and entities decoded, but no styling reaches the view.
        val message = "$userInfo${HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT)}"

        val labelView = View.inflate(
            context,
            R.layout.view_msg_item_label,
            null
        ) as TextView
        labelView.text = context.getString(R.string.str_official)
        labelView.setBackgroundResource(R.drawable.shape_label_official)
        val spannableString = SpannableStringBuilder()
        spannableString.append(SPACE)
        // The exclusive span covers only the leading space, so the message appended after it stays
        // plain text.
        spannableString.setSpan(
            ViewMarginSpan(labelView, labelWidth, labelHeight),
            0,
            1,
            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.append(message)

        textView.text = spannableString
    }
}
