/*
 * Lists gift packages, and each row shows the retail price, the total number of gifts across the
 * package's children and a horizontal nested list of those children. lastPosition holds the
 * selected row, and convert marks a row's item view selected when its layout position equals that
 * value. Moving the selection therefore means changing lastPosition and rebinding the affected
 * rows. Taps on the nested list are forwarded as clicks on the row.
 */
package com.valvavia.sly.android.adapter.room

import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GrpGoodsAdapter
import com.valvavia.sly.android.bean.GoodsDetailBean

class GiftRedPacketAdapter(layoutResId: Int, data: MutableList<GoodsDetailBean>?) : BaseQuickAdapter<GoodsDetailBean, BaseViewHolder>(layoutResId, data) {

    /**
     * The default of 0 selects the first row.
     */
    var lastPosition=0

    public override fun convert(helper: BaseViewHolder, item: GoodsDetailBean) {
        helper.itemView.isSelected = helper.layoutPosition == lastPosition
        helper.setText(R.id.item_money, item.retail_price)
        // For example, children with goods_num 2 and 3 give "5个礼物". A null children list makes the
        // interpolated sum print as "null".
        helper.setText(R.id.item_name,"${item.children?.sumOf { it.goods_num }}个礼物")
        val giftRv = helper.getView<RecyclerView>(R.id.item_rv)
        // Setup runs once per view holder. Later binds of a recycled holder keep the child adapter
        // from its first bind and give it the current item's list.
        if (giftRv.adapter == null) {
            giftRv.setHasFixedSize(true)
            giftRv.itemAnimator = null
            giftRv.layoutManager = LinearLayoutManager(giftRv.context, RecyclerView.HORIZONTAL, false)

            val childAdapter = GrpGoodsAdapter(R.layout.item_grp_item_view, item.children?.toMutableList())
            giftRv.adapter = childAdapter

            // Returning false lets the nested RecyclerView still scroll. Each finger lift,
            // including the end of a scroll, also fires the row's click.
            giftRv.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    helper.itemView.performClick()
                }
                false
            }
        } else {
            (giftRv.adapter as GrpGoodsAdapter).setNewInstance(item.children?.toMutableList())
        }
    }

}
