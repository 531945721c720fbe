/*
 * Binds each search result to one row by writing the game's name into the item_name text view of
 * the row layout passed in.
 */
package com.valvavia.sly.android.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameLibraryBean

class SearchGameSpinnerAdapter(layoutResId: Int, data: MutableList<GameLibraryBean.DataBean>?) :
    BaseQuickAdapter<GameLibraryBean.DataBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: GameLibraryBean.DataBean) {
        holder.setText(R.id.item_name, item.name)
    }
}
