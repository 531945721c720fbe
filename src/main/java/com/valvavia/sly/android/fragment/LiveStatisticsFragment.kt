/*
 * Shows an end-of-live statistics list in a RecyclerView, driven by a LiveEndCountBean and a Type
 * flag that newInstance puts into the arguments. onViewReady sets a vertical linear layout on the
 * list. It then chooses the prop adapter for type 0 and the gift adapter for any other type. Each
 * adapter gets its own empty view with a fixed message.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.room.LiveEndCountAdapter
import com.valvavia.sly.android.adapter.room.LiveEndPropAdapter
import com.valvavia.sly.android.bean.LiveEndCountBean

class LiveStatisticsFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.recycler_view
    }

    override fun initData() {
    }

    override fun onViewReady() {
        super.onViewReady()

        view?.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            layoutManager = LinearLayoutManager(context)
        }

        // Both arguments are read with safe casts, so a missing or mismatched value becomes null;
        // a null bean leaves the list with no adapter at all, and a null type is not 0, so it
        // selects the gift list.
        val item = arguments?.get("LiveEndCountBean") as? LiveEndCountBean
        val type = arguments?.get("Type") as? Int

        item?.let {
            // Type 0 lists props, anything else lists gifts
            if (type == 0) {
                // The log list is copied into a mutable list; a null propLogList stays null,
                // leaving the adapter to show its empty view.
                val adapter = LiveEndPropAdapter(
                    R.layout.lec_gift_item_view,
                    item.propLogList?.toMutableList()
                )
                val emptyView = (activity as BaseActivity).getEmptyView(
                    R.drawable.ic_data_empty_black,
                    "本次直播未召唤英雄，下次加油呀~"
                )
                adapter.setEmptyView(emptyView!!)
                requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
                    this.adapter = adapter
                }
            } else {
                val adapter = LiveEndCountAdapter(
                    R.layout.lec_gift_item_view,
                    it.giftLogList?.toMutableList()
                )
                val emptyView = (activity as BaseActivity).getEmptyView(
                    R.drawable.ic_data_empty_black,
                    "本次直播未收到礼物，下次加油呀~"
                )
                adapter.setEmptyView(emptyView!!)
                requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
                    this.adapter = adapter
                }
            }
        }
    }

    companion object {

        /**
         * type defaults to 1, so callers that omit it get the gift list; the keys written here
         * must match the ones onViewReady reads.
         */
        fun newInstance(liveEndCount: LiveEndCountBean, type: Int = 1): LiveStatisticsFragment {
            val fragment = LiveStatisticsFragment()
            val bundle = Bundle()
            bundle.putSerializable("LiveEndCountBean", liveEndCount)
            bundle.putInt("Type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
