/*
 * Binds post drafts page by page, with each draft's title and its HTML content rendered as text. A
 * long press hands the draft to the listener set with setOnMyClickListener, under onDataEighth.
 */
package com.valvavia.sly.android.adapter.community

import android.widget.TextView
import androidx.core.text.HtmlCompat
import callback.GenericDataListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.post.DraftListBean

/**
 * Rows of the post drafts box, paged: the draft's title and text; a long press asks to delete the draft (onDataEighth).
 */
class DraftListAdapter(layoutResId: Int, data: MutableList<DraftListBean.DataBean>?) :
    BaseQuickAdapter<DraftListBean.DataBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    private var myClickListener: GenericDataListener<DraftListBean.DataBean>? = null

    fun setOnMyClickListener(listener: GenericDataListener<DraftListBean.DataBean>?) {
        myClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: DraftListBean.DataBean) {
        holder.getViewOrNull<TextView>(R.id.tv_title)?.text = item.title
        // The content is parsed from HTML in compact mode and then trimmed, which drops the
        // trailing line breaks that block tags leave behind. A null content clears the text.
        holder.getViewOrNull<TextView>(R.id.tv_content)?.text = item.content?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).trim() }
        holder.itemView.setOnLongClickListener {
            myClickListener?.onDataEighth(item)
            // Consuming the long press keeps an ordinary click from also firing on the same row.
            true
        }
    }
}
