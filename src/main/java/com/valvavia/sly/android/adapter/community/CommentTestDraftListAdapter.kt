/*
 * Binds comment drafts by showing each draft's content. A long press on a row hands its draft to
 * the listener set with setOnMyClickListener, under onDataEighth.
 */
package com.valvavia.sly.android.adapter.community

import android.widget.TextView
import callback.GenericDataListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.post.CmntDraftListBean

/**
 * Rows of the comment drafts box: the draft's text; a long press asks to delete the draft
 * (onDataEighth).
 */
class CommentTestDraftListAdapter(layoutResId: Int, data: MutableList<CmntDraftListBean.DataBean>?) :
    BaseQuickAdapter<CmntDraftListBean.DataBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Null means a long press does nothing, but the press is still consumed.
     */
    private var myClickListener: GenericDataListener<CmntDraftListBean.DataBean>? = null

    fun setOnMyClickListener(listener: GenericDataListener<CmntDraftListBean.DataBean>?) {
        myClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: CmntDraftListBean.DataBean) {
        holder.getViewOrNull<TextView>(R.id.tv_content)?.text = item.content
        // The handler is set again on every bind, so a reused row always reports the draft it now
        // shows.
        holder.itemView.setOnLongClickListener {
            myClickListener?.onDataEighth(item)
            // Returning true consumes the long press, so no ordinary click fires when the finger
            // lifts.
            true
        }
    }
}
