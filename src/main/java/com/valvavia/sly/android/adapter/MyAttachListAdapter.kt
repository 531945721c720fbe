package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.AttachItemBean

/** Rows of an attach (drop-down) menu: the text, with a red dot when the row has news. */
class MyAttachListAdapter(
    layoutResId: Int,
    data: List<AttachItemBean>?
) : BaseQuickAdapter<AttachItemBean, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: AttachItemBean) {
        holder.getViewOrNull<TextView>(R.id.tv_text)?.text = item.name
        holder.getViewOrNull<View>(R.id.iv_menu)?.visibility = if (item.redDot) View.VISIBLE else View.GONE
    }
}
