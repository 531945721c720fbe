/*
 * Shows a row of avatar URLs as circular images and gives the row at lastPosition a highlight
 * border while every other row gets white. The layout root itself must be a CircleImageView,
 * because convert casts itemView directly.
 */
package com.valvavia.splay.android.adapter.paperplane

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 头像adapter
 */
class AnonymityAvatarAdapter(layoutResId: Int, items: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, items) {

    /**
     * Position of the highlighted avatar; the default -1 matches no row, so nothing is highlighted
     * at first.
     */
    var lastPosition: Int = -1

    override fun convert(baseViewHolder: BaseViewHolder, avatarUrl: String) {
        GlideImageLoader.instance.displayPlaceholder(context, avatarUrl, baseViewHolder.itemView as CircleImageView, R.drawable.place_holder_avatar)
        // The border is chosen on each bind, so after lastPosition changes a row shows its new
        // color only once it is rebound.
        if (baseViewHolder.layoutPosition == lastPosition) {
            (baseViewHolder.itemView as CircleImageView).borderColor = context.resources.getColor(R.color.avatar_border)
        } else {
            (baseViewHolder.itemView as CircleImageView).borderColor = context.resources.getColor(com.valvavia.sly.android.R.color.white)
        }

    }
}
