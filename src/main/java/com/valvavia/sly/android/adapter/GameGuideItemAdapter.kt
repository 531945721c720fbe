/*
 * Shows each guide's title with the row view itself as the TextView; if the root is some other
 * view, the safe cast yields null and no text is set.
 */
package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.GameGuideBean

/** Guides of one guide group, one title per row. */
class GameGuideItemAdapter(
    layoutResId: Int,
    data: MutableList<GameGuideBean>?
) : BaseQuickAdapter<GameGuideBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: GameGuideBean) {
        (holder.itemView as? TextView)?.text = item.title
    }
}
