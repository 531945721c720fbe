package com.valvavia.sly.android.adapter.community

import callback.GenericDataListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.community.post.DraftListBean

/**
 * Rows of the post drafts box, paged; a long press asks to delete the draft (onDataEighth).
 */
class DraftListAdapter(layoutResId: Int, data: MutableList<DraftListBean.DataBean>?) :
    BaseQuickAdapter<DraftListBean.DataBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    private var myClickListener: GenericDataListener<DraftListBean.DataBean>? = null

    fun setOnMyClickListener(listener: GenericDataListener<DraftListBean.DataBean>?) {
        myClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: DraftListBean.DataBean) {
        holder.itemView.setOnLongClickListener {
            myClickListener?.onDataEighth(item)
            true
        }
    }
}
