/*
 * Shows each other version of a game as its logo, loaded through GlideImageLoader, and its name.
 */
package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.common.GlideImageLoader

/** Other versions of a game, one row each. */
class GameOtherVersionAdapter(
    layoutResId: Int,
    data: MutableList<Category>?
) : BaseQuickAdapter<Category, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: Category) {
        // Uses getView rather than getViewOrNull, so the row layout is expected to contain
        // game_icon_iv.
        GlideImageLoader.instance.displayPlaceholder(context, item.logo, holder.getView(R.id.game_icon_iv))
        holder.setText(R.id.game_name_tv, item.name)
    }
}
