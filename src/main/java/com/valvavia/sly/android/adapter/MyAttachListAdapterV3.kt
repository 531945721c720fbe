/*
 * Binds plain strings as menu rows, writing each one into tv_text; the given list is copied, and
 * null is passed through unchanged.
 */
package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R

/** Rows of a vertical attach menu: one text per row. */
class MyAttachListAdapterV3(
    layoutResId: Int,
    data: List<String>?
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getViewOrNull<TextView>(R.id.tv_text)?.text = item
    }
}
