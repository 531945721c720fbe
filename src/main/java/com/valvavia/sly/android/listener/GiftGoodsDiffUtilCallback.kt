package com.valvavia.sly.android.listener

import androidx.recyclerview.widget.DiffUtil
import com.valvavia.sly.android.bean.SectionGoodBean

/**
 * Diffs two gift lists: the same goods is the same id, and unchanged goods compare equal as data
 * (so a changed remain or price rebinds the item).
 */
class GiftGoodsDiffUtilCallback(
    private val oldList: List<SectionGoodBean.GoodsBean>,
    private val newList: List<SectionGoodBean.GoodsBean>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
