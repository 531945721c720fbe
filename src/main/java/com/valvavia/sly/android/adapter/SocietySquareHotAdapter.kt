/*
 * Binds hot societies into rows of the given layout. Each row shows the society's showAvatar,
 * loaded through GlideImageLoader with its placeholder, and the society's name.
 */
package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.SocietyRecruitsListBean.RecruitsRows.SocietyBean
import com.valvavia.sly.android.common.GlideImageLoader

/** Hot societies of the square, in a horizontal strip: avatar and name. */
class SocietySquareHotAdapter(
    layoutResId: Int,
    data: List<SocietyBean>?
) : BaseQuickAdapter<SocietyBean, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: SocietyBean) {
        // Both views are looked up with getViewOrNull, so a layout without one of them just skips
        // that part of the row.
        GlideImageLoader.instance.displayPlaceholder(context, item.showAvatar, holder.getViewOrNull(R.id.avatar))
        holder.getViewOrNull<TextView>(R.id.nickname)?.text = item.name
    }
}
