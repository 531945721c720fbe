/*
 * Shows each required game of a recruitment card as only its logo, loaded with a placeholder into
 * the game_icon view of the item layout.
 */
package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.common.GlideImageLoader

class GameRequireAdapter(list: MutableList<GameLibraryBean.DataBean>?) : StBaseAdapter<GameLibraryBean.DataBean, BaseViewHolder>(
    R.layout.item_view_society_recruit_game, list
) {


    /**
     * Only the logo is bound; no other field of the game appears in the item.
     */
    override fun convert(holder: BaseViewHolder, item: GameLibraryBean.DataBean) {
        GlideImageLoader.instance
            .displayPlaceholder(context, item.logo, holder.getViewOrNull(R.id.game_icon))
    }
}
