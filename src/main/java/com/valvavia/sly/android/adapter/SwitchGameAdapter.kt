/*
 * Binds the games a user can switch to. Each row gets the game's logo and name, and the row whose
 * id matches selectGameId is marked selected.
 */
package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.common.GlideImageLoader

/** Games to switch to; the row of the game in use is shown selected. */
class SwitchGameAdapter(
    layoutResId: Int,
    data: List<Category>?,
    private val selectGameId: Int
) : BaseQuickAdapter<Category, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: Category) {
        // This is set on every bind because rows are reused: a recycled row that was selected is
        // cleared unless it now holds the game in use.
        holder.itemView.isSelected = item.id == selectGameId
        GlideImageLoader.instance.displayPlaceholder(context, item.logo, holder.getView(R.id.game_icon_iv))
        holder.setText(R.id.game_name_tv, item.name)
    }
}
