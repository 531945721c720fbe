/*
 * Binds each booster area as a text row and marks one row selected by comparing the holder's
 * layout position with selectedPosition at bind time.
 */
package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.GameBoosterBean

/** Booster areas (zone servers); the area at the selected position is shown selected. */
class AccAreaAdapter(
    layoutResId: Int,
    data: List<GameBoosterBean>?,
    private var selectedPosition: Int
) : BaseQuickAdapter<GameBoosterBean, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    /**
     * Only stores the index; rows already bound keep their old selected state until the caller has
     * them rebound, for example with notifyItemChanged.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    override fun convert(holder: BaseViewHolder, item: GameBoosterBean) {
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
        (holder.itemView as? TextView)?.text = item.areaName
    }
}
