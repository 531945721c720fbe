/*
 * Shows each attach-menu item's name in tv_text and, unlike the first style, ignores redDot;
 * getViewOrNull lets it bind layouts that lack tv_text.
 */
package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.AttachItemBean

/** Rows of an attach (drop-down) menu, second style: the text only. */
class MyAttachListAdapterV2(
    layoutResId: Int,
    data: List<AttachItemBean>?
) : BaseQuickAdapter<AttachItemBean, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: AttachItemBean) {
        holder.getViewOrNull<TextView>(R.id.tv_text)?.text = item.name
    }
}
