/*
 * Binds each node of an area as a text row and marks one row selected by comparing the holder's
 * layout position with selectedPosition.
 */
package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.GameBoosterBean

/** Booster nodes of an area; the node at the selected position (-1: none) is shown selected. */
class AccNodeAdapter(
    layoutResId: Int,
    data: MutableList<GameBoosterBean>?,
    private var selectedPosition: Int
) : BaseQuickAdapter<GameBoosterBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Setting the index redraws nothing, so the old and new rows show the change only after they
     * are rebound.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    override fun convert(holder: BaseViewHolder, item: GameBoosterBean) {
        // The flag is set on every bind, in both directions, so a recycled row drops a stale
        // selected state.
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
        (holder.itemView as? TextView)?.text = item.nodeName
    }
}
