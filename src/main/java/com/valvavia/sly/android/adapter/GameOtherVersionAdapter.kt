package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.Category

/** Other versions of a game, one row each. */
class GameOtherVersionAdapter(
    layoutResId: Int,
    data: MutableList<Category>?
) : BaseQuickAdapter<Category, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: Category) {
    }
}
