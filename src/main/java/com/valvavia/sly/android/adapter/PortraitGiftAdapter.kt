/*
 * Pages the gifts: each outer item is a list of goods shown in a four-column grid by its own
 * GiftGoodsAdapter. Selection across pages is kept as a flat index, page times size plus position
 * in page. selectedAdapter points at the inner adapter now drawing the highlight, so a click on
 * another page can clear it.
 */
package com.valvavia.sly.android.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.dialog.BaseGiftPopup

/**
 * desc  :竖屏礼物的adapter
 */
class PortraitGiftAdapter(
    layoutResId: Int,
    data: MutableList<MutableList<SectionGoodBean.GoodsBean>>?,
    val size: Int, val giftPopup: BaseGiftPopup,
) : BaseQuickAdapter<MutableList<SectionGoodBean.GoodsBean>, BaseViewHolder>(layoutResId, data) {
    //保存选中的礼物在itemsList中的index
    var selectedIndex = -1
    /**
     * The inner adapter whose lastPosition currently marks the highlighted gift, or null when
     * nothing is selected.
     */
    var selectedAdapter: GiftGoodsAdapter? = null
    var lastPosition = -1

    override fun convert(holder: BaseViewHolder, item: MutableList<SectionGoodBean.GoodsBean>) {
        val rv: RecyclerView = holder.getView(R.id.item_rv)
        rv.setHasFixedSize(true)
        rv.layoutManager = GridLayoutManager(rv.context, 4)
        val itemAdapter = GiftGoodsAdapter(
            R.layout.gift_goods_item_view, item, android.R.color.white, giftPopup
        )
        itemAdapter.setHasStableIds(true)
        // Rebinding makes a new inner adapter. If the selected gift is on this page, the in-page
        // position carries over and selectedAdapter moves to the new adapter. For example, with
        // size 8, page 2 and position 3, the index is 19.
        selectedAdapter?.let { buddy ->
            if (buddy.lastPosition + holder.layoutPosition * size == selectedIndex) {
                itemAdapter.lastPosition = buddy.lastPosition
                selectedAdapter = itemAdapter
            }
        }
        // Clicking the gift already selected does nothing. Any other click clears the old
        // highlight, records the new flat index, highlights the clicked cell and informs the
        // popup's listener.
        itemAdapter.setOnItemClickListener { adapter, _, position ->
            if (selectedIndex != holder.layoutPosition * size + position) {
                if (holder.layoutPosition != itemAdapter.lastPosition) {
                    selectedAdapter?.lastPosition = -1
                    selectedAdapter?.notifyDataSetChanged()
                }
                selectedIndex = (holder.layoutPosition * size + position)
                itemAdapter.lastPosition = holder.layoutPosition
                selectedAdapter = adapter as GiftGoodsAdapter
                selectedAdapter?.lastPosition = position
                selectedAdapter?.notifyDataSetChanged()
                giftPopup.mOnSwitchSelectedGiftListener?.onGiftSwitched()
            }
        }
        rv.adapter = itemAdapter
    }

}
