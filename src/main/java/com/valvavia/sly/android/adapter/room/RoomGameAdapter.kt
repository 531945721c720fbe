package com.valvavia.sly.android.adapter.room

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.GameLibraryBean

/** Games a room can be opened with; the game at the selected position (sPi) is shown selected. */
class RoomGameAdapter(
    layoutResId: Int,
    data: List<GameLibraryBean.DataBean>?
) : BaseQuickAdapter<GameLibraryBean.DataBean, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    private var sPi = 0

    fun setSPi(position: Int) {
        sPi = position
    }

    fun getSPi(): Int {
        return sPi
    }

    override fun convert(holder: BaseViewHolder, item: GameLibraryBean.DataBean) {
        holder.itemView.isSelected = holder.layoutPosition == sPi
        (holder.itemView as? TextView)?.text = item.name
    }
}
