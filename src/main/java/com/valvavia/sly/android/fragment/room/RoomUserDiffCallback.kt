/*
 * Compares room blacklist rows for list diffing. Two rows count as the same item when their userId
 * matches. Their contents match when the two rows are equal under the row class's equals.
 */
package com.valvavia.sly.android.fragment.room

import androidx.recyclerview.widget.DiffUtil
import com.valvavia.sly.android.bean.room.RoomBlackListBean

internal class RoomUserDiffCallback : DiffUtil.ItemCallback<RoomBlackListBean.Rows>() {
    override fun areItemsTheSame(oldItem: RoomBlackListBean.Rows, newItem: RoomBlackListBean.Rows): Boolean {
        return oldItem.userId == newItem.userId
    }

    override fun areContentsTheSame(oldItem: RoomBlackListBean.Rows, newItem: RoomBlackListBean.Rows): Boolean {
        return oldItem == newItem
    }
}
