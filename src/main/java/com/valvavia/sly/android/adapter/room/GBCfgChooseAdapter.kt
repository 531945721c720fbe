package com.valvavia.sly.android.adapter.room

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.common.GlideImageLoader

/** Games chosen for a group black config: the game's logo, with a close button to remove it. */
class GBCfgChooseAdapter(
    layoutResId: Int,
    data: MutableList<GameLibraryBean.DataBean>?
) : BaseQuickAdapter<GameLibraryBean.DataBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: GameLibraryBean.DataBean) {
        GlideImageLoader.instance.displayPlaceholder(context, item.logo, holder.getViewOrNull(R.id.game_icon))
    }
}
