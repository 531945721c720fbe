/*
 * Shows each archive's remark and update time, and marks selected the row whose layout position
 * equals lastPosition.
 */
package com.valvavia.sly.android.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.ArchiveBean

/** Archives to choose from; the row at lastPosition (-1: none) is shown selected. */
class GameArchiveAdapter(
    layoutResId: Int,
    data: MutableList<ArchiveBean>?
) : BaseQuickAdapter<ArchiveBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Set from outside; a new value shows only on rows that are bound again.
     */
    var lastPosition = -1

    override fun convert(holder: BaseViewHolder, item: ArchiveBean) {
        holder.itemView.isSelected = holder.layoutPosition == lastPosition
        holder.setText(R.id.archive_info, item.archiveRemark)
        // updateTime is read as milliseconds, so a null or non-numeric value leaves the time text
        // empty.
        holder.setText(R.id.archive_time, item.updateTime?.toLongOrNull()?.let { TimeUtils.millis2String(it) })
    }
}
