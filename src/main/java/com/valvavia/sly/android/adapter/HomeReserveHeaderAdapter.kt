/*
 * Binds each reservation group to a row that shows the group's time text above a nested vertical
 * list of its reservations, built by HomeReserveListAdapter. Taps on an inner row are debounced to
 * one per 1000 ms and reported as onReserveCancel. Reserve-button clicks from the inner adapters
 * go through one shared ReserveClickListener as onReserveClick. Both paths reach the listener
 * given to setOnMyClickListener. That listener is read when the tap happens, so setting it after
 * rows are bound still takes effect.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ReserveListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.NewGameReserveBean

/*
 *  游戏预约 外部adapter
 */
class HomeReserveHeaderAdapter constructor(
        @LayoutRes layoutResId: Int,
        data: MutableList<NewGameReserveBean>?
) : BaseQuickAdapter<NewGameReserveBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * 自己的点击接口
     */
    private var myClickListener: ReserveListener? = null

    /**
     * 时间戳
     */
    private var lastClickTime: Long = 0
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: NewGameReserveBean) {
        baseViewHolder.setText(R.id.item_name, dataBean.reserveHeadTime)
        val recyclerView = baseViewHolder.getView<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context,
                RecyclerView.VERTICAL, false
        )
        // A fresh inner adapter over this group's rows is built on every bind, so a recycled row
        // never keeps the previous group's list.
        val listAdapter = HomeReserveListAdapter(R.layout.item_reserve_list_view, dataBean.rows)
        listAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            // 1000毫秒内重复点击不响应
            val currentClickTime = System.currentTimeMillis()
            // lastClickTime is one field for all groups, so a tap in any group is dropped if it
            // comes within 1000 ms of the last accepted tap anywhere. For example, taps at 5000
            // and 5600 ms leave the second ignored, and a tap at 6100 ms is accepted.
            if (currentClickTime - lastClickTime < 1000) {
                return@setOnItemClickListener
            }
            lastClickTime = currentClickTime
            if (myClickListener != null) {
                // position is the index inside this group's inner list. If rows is null, nothing
                // is sent.
                val rowBean = dataBean.rows?.get(position)
                if (rowBean != null) {
                    myClickListener?.onReserveCancel(rowBean)
                }
            }
        }
        listAdapter.setOnMyClickListener(reserveClickListener)
        recyclerView.adapter = listAdapter
    }

    /**
     * One instance is shared by every inner adapter. It is created when this adapter is
     * constructed, so it exists before the first convert call.
     */
    private val reserveClickListener: ReserveClickListener = ReserveClickListener()

    private inner class ReserveClickListener : ReserveListener {
        override fun onReserveClick(rowBean: NewGameReserveBean.ReserveBean) {
            if (myClickListener != null) {
                myClickListener?.onReserveClick(rowBean)
            }
        }

        override fun onReserveCancel(dataBean: NewGameReserveBean.ReserveBean) {
            myClickListener?.onReserveCancel(dataBean)
        }
    }

    fun setOnMyClickListener(onClickListener: ReserveListener) {
        myClickListener = onClickListener
    }
}
