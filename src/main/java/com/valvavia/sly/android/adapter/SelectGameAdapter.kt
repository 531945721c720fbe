/*
 * Binds selectable games with a cover, a name and an introduction that is hidden when absent, with
 * load-more paging. A list that casts to MutableList is handed over as it is, and it is copied
 * only when the cast fails.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.common.GlideImageLoader

/** Games to choose from (to attach to a post or comment): cover, name and introduction. */
class SelectGameAdapter(
    layoutResId: Int,
    data: List<GameLibraryBean.DataBean>? = null
) : BaseQuickAdapter<GameLibraryBean.DataBean, BaseViewHolder>(layoutResId, data as? MutableList ?: data?.toMutableList()),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GameLibraryBean.DataBean) {
        GlideImageLoader.instance.displayPlaceholder(context, item.image, holder.getViewOrNull(R.id.item_game_img))
        holder.getViewOrNull<TextView>(R.id.item_name)?.text = item.name
        holder.getViewOrNull<TextView>(R.id.item_introduction)?.apply {
            text = item.introduction
            // Both states are set on every bind because holders are reused; otherwise a row once
            // hidden could stay hidden for a game that has an introduction.
            visibility = if (item.introduction.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
