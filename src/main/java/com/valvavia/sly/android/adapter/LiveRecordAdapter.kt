/*
 * Shows one past live session per row with its record number, mode name, start and end times and a
 * formatted total duration, while LoadMoreModule lets more pages be appended.
 */
package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.LiveRecordItem
import com.valvavia.sly.android.util.AppUtil

class LiveRecordAdapter : BaseQuickAdapter<LiveRecordItem, BaseViewHolder>(R.layout.item_room_live_record), LoadMoreModule {
    init {
        // Registering the detail text sends taps on it to the adapter's child click listener.
        addChildClickViewIds(R.id.tv_detail)
    }
    override fun convert(holder: BaseViewHolder, item: LiveRecordItem) {
        holder.setText(R.id.tv_record_id, "记录编号：${item.roomSerial}")
        holder.setText(R.id.tv_mode, item.showName)
        holder.setText(R.id.tv_start_time, item.startAt)
        holder.setText(R.id.tv_end_time, item.endAt)
        holder.setText(R.id.tv_total_time, AppUtil.formatDuration(item.liveDuration))
    }
}
