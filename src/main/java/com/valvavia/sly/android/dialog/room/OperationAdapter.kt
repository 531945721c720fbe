/*
 * Binds each RoomMoreOperationLandscapePopup.RoomOperation to an item_room_operation row. The
 * given list is copied with toMutableList, so the base adapter can change its rows without
 * touching the caller's list.
 */
package com.valvavia.sly.android.dialog.room

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter

/** Actions of the room's "more" panel: the action's icon over its label. */
class OperationAdapter(data: List<RoomMoreOperationLandscapePopup.RoomOperation>) :
    StBaseAdapter<RoomMoreOperationLandscapePopup.RoomOperation, BaseViewHolder>(R.layout.item_room_operation, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: RoomMoreOperationLandscapePopup.RoomOperation) {
        // getViewOrNull skips a missing view quietly, so a layout without the icon or label id
        // still binds.
        holder.getViewOrNull<ImageView>(R.id.iv_operation_icon)?.setImageResource(item.icon)
        holder.getViewOrNull<TextView>(R.id.tv_operation_name)?.text = item.itemDes
    }
}
