package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.CoverBean
import com.valvavia.sly.android.common.GlideImageLoader

/**
 * Room covers to pick from. The item with id -1 is the "add cover" entry; lastPosition is the
 * picked cover (-1 for none). When editable, each real cover shows its delete and preview
 * buttons.
 */
class CoverAdapter(
    layoutResId: Int,
    data: MutableList<CoverBean>?,
    private val editable: Boolean = false
) : BaseQuickAdapter<CoverBean, BaseViewHolder>(layoutResId, data) {

    var lastPosition = -1

    override fun convert(holder: BaseViewHolder, item: CoverBean) {
        val isAdd = item.id == -1L
        holder.getViewOrNull<ImageView>(R.id.cover_image)?.let {
            if (isAdd) it.setImageDrawable(null) else GlideImageLoader.instance.displayPlaceholder(context, item.coverImgUrl, it)
        }
        holder.getViewOrNull<View>(R.id.cover_frame)?.isSelected = !isAdd && holder.bindingAdapterPosition == lastPosition
        holder.getViewOrNull<View>(R.id.delete_cover_img)?.visibility = if (editable && !isAdd) View.VISIBLE else View.GONE
        holder.getViewOrNull<View>(R.id.preview_cover_img)?.visibility = if (editable && !isAdd) View.VISIBLE else View.GONE
    }
}
