/*
 * Binds each goods entry in the popup's price grid as its valid days followed by a day suffix, and
 * marks the cell selected from the entry's localSelected flag, which OutfitPopup's click handler
 * sets.
 */
package com.valvavia.sly.android.dialog.shop

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.GoodsDetailBean

class OutfitPopupPriceAdapter(list: MutableList<GoodsDetailBean>?) : StBaseAdapter<GoodsDetailBean,BaseViewHolder>(R.layout.item_view_outfit_price_dark, list) {
    override fun convert(
        holder: BaseViewHolder,
        item: GoodsDetailBean
    ) {

        holder.getViewOrNull<TextView>(R.id.content)?.let {
            it.setText(item.valid_days.toString() + "天")
            it.isSelected = item.localSelected
        }
    }
}
