/*
 * Binds each OutfitBean into an item_props_self row, showing an animated image, the name, a
 * remaining count and a selected highlight. The image string is kept in the view's tag and
 * compared on the next bind, so a recycled row only reloads when the image actually differs.
 * Changing selectedPosition rebinds every row, and each bind compares its own position with it to
 * set the highlight.
 */
package com.valvavia.sly.android.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.util.JsonStringUtil.parseJsonField

class PropsSelfAdapter : BaseQuickAdapter<OutfitBean, BaseViewHolder>(R.layout.item_props_self) {

    /**
     * Starts at the first row; the setter refreshes all rows so both the old and the new selection
     * redraw.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: OutfitBean) {
        val itemImg = holder.getView<AnimViewWrapper>(R.id.item_img)
        itemImg.mRelease = false
        // When image is null or empty, the "img" field parsed out of url is used instead.
        var realImg:String? = if (item.image.isNullOrEmpty()) {
            item.url.parseJsonField("img")
        } else {
            item.image
        }
        // Skip reloading when the view already shows this image
        if (!TextUtils.equals(realImg, itemImg.tag as String?)) {
            GlideImageLoader.instance.displayAnim(itemImg, context.applicationContext, realImg ,R.mipmap.place_holder, 0,
                    options = Bundle().apply {
                        putBoolean("fitCenter", true)
                        putBoolean("ninepatch", false)
                    })
            // Saved so the equality check above can skip the next bind of the same image.
            itemImg.tag = realImg
        }
        holder.setText(R.id.item_name, item.name)
        // A count of 3 shows as "x3"; zero, negative or null hides the label.
        item.number?.let {
            if (it > 0) {
                holder.setGone(R.id.item_remain_num, false)
                holder.setText(R.id.item_remain_num, "x${item.number}")
            } else {
                holder.setGone(R.id.item_remain_num, true)
            }
        } ?: let {
            holder.setGone(R.id.item_remain_num, true)
        }

        holder.getView<View>(R.id.item_view).isSelected = holder.absoluteAdapterPosition == selectedPosition
    }
}
