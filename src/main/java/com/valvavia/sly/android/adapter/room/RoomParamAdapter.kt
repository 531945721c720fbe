/*
 * Selection is a single index kept in the adapter. convert marks a row selected when its layout
 * position equals that index. setSelectedPosition only stores the index, so the caller must
 * refresh the rows to show the change.
 */
package com.valvavia.sly.android.adapter.room

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.room.RoomParamBean

/** Games a room can be created with; the game at the selected position is shown selected. */
class RoomParamAdapter(
    layoutResId: Int,
    data: MutableList<RoomParamBean.DataBean>?
) : BaseQuickAdapter<RoomParamBean.DataBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Starts at 0, so the first game shows selected before any choice is made.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    override fun convert(holder: BaseViewHolder, item: RoomParamBean.DataBean) {
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
        (holder.itemView as? TextView)?.text = item.name
    }
}
