/*
 * convert fills each row of item_intimate_value_detail from one intimacy record, setting three
 * text views straight from its fields. Only the value is reformatted, through the string template.
 */
package com.valvavia.sly.android.fragment.mine

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.IntimateValueDetailBean

/** Intimacy task records: task, time, and the value gained ("+n"). */
class IntimateValueDetailAdapter :
    StBaseAdapter<IntimateValueDetailBean.IntimateValue, BaseViewHolder>(R.layout.item_intimate_value_detail, null) {

    override fun convert(holder: BaseViewHolder, item: IntimateValueDetailBean.IntimateValue) {
        holder.setText(R.id.title, item.title)
        holder.setText(R.id.time, item.createdAt)
        holder.setText(R.id.value, "+${item.shipVal}")
    }
}
