/*
 * Lists report reasons as single text items. Each item is themed by themeMode, and the row at
 * lastPosition is marked selected through selector resources.
 */
package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R

class ReportTypeAdapter(layoutResId: Int, data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    /**
     * convert treats 1 as dark and any other value as light. Changes show only after the rows are
     * notified.
     */
    var themeMode = Theme.darkOrdinal
    /**
     * With -1 no row is selected, since a bound row's layout position is never negative.
     */
    var lastPosition = -1
    override fun convert(baseViewHolder: BaseViewHolder, typeName: String) {
        // Only a TextView root is bound. Any other root view is left untouched.
        val typeTv = baseViewHolder.itemView as? TextView
        if (typeTv != null) {
            // theme mode 1 uses the dark resources
            typeTv.setTextColor(
                typeTv.resources.getColorStateList(
                    if (themeMode == 1) R.color.selector_report_type_color_dark else R.color.selector_report_type_color_light
                )
            )
            typeTv.setBackgroundResource(if (themeMode == 1) R.drawable.selector_report_type_dark_bg else R.drawable.selector_report_type_bg)
            typeTv.text = typeName
            typeTv.isSelected = baseViewHolder.layoutPosition == lastPosition
        }
    }
}
