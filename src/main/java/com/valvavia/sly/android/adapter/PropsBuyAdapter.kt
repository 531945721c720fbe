/*
 * Binds purchasable props as grid cells showing an animated image, a title, a price with a
 * currency icon and a selection state. The price shown is the retail price, then a point cost,
 * then nothing, as set out below. selectedPosition holds the highlighted cell, and setting it
 * redraws every row.
 */
package com.valvavia.sly.android.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.splay.android.util.Utils
import java.math.BigDecimal

class PropsBuyAdapter : BaseQuickAdapter<SectionGoodBean.GoodsBean, BaseViewHolder>(
    R.layout.item_props_buy
) {
    override fun convert(holder: BaseViewHolder, item: SectionGoodBean.GoodsBean) {
        val iv = holder.getView<AnimViewWrapper>(R.id.item_img)
        iv.mRelease = false
        // The image URL is cached in the view tag, so rebinding the same item does not restart the
        // animation load. The tag is updated only after a load is started.
        if (!TextUtils.equals(item.image, iv.tag as String?)) {
            GlideImageLoader.instance.displayAnim(
                iv,
                context.applicationContext,
                item.image,
                R.mipmap.place_holder,
                0,
                options = Bundle().apply {
                    putBoolean("fitCenter", true)
                    putBoolean("ninepatch", false)
                }
            )
            iv.tag = item.image
        }
        holder.setText(R.id.item_name, item.title)
        // The pair's first value picks the point icon variant and its second is the cost string,
        // shown as given.
        val point = item.pointPrice
        val pointValue = point.first
        val pointCost = point.second
        // Retail price comes first when it is present and non-zero; otherwise a non-zero point
        // cost is shown. BigDecimal.compareTo counts "0.00" as zero, and a non-numeric string
        // throws NumberFormatException. When neither applies, both price views are cleared.
        when {
            !TextUtils.isEmpty(item.retailPrice) && BigDecimal(item.retailPrice).compareTo(BigDecimal.ZERO) != 0 -> {
                holder.setImageResource(R.id.item_money_type, R.drawable.ic_asset_mxb)
                holder.setText(R.id.item_money, Utils.formatMoney(item.retailPrice!!.toFloat()))
            }
            !TextUtils.isEmpty(pointCost) && BigDecimal(pointCost).compareTo(BigDecimal.ZERO) != 0 -> {
                holder.setImageResource(
                    R.id.item_money_type,
                    if (pointValue == 0) R.drawable.ic_asset_xyg_old else R.drawable.ic_asset_xyg
                )
                holder.setText(R.id.item_money, pointCost)
            }
            else -> {
                holder.setImageDrawable(R.id.item_money_type, null)
                holder.setText(R.id.item_money, "")
            }
        }

        // Compares absoluteAdapterPosition with the selection, so it counts positions across the
        // whole adapter.
        holder.getView<View>(R.id.item_view).isSelected =
            holder.absoluteAdapterPosition == selectedPosition
    }

    /**
     * Starts at 0, so the first cell is highlighted until something else is chosen. The setter
     * redraws all rows even when the value has not changed.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

}
