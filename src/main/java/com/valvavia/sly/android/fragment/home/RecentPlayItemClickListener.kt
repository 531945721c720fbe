/*
 * Opens game detail for a tapped recent-play entry through the host SlyActivity.
 */
package com.valvavia.sly.android.fragment.home

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RecentPlayBean

class RecentPlayItemClickListener(private val fragment: MobileGameAreaFragment) : StBaseAdapter.DebouncedItemClickListener() {

    /**
     * Nothing happens if the item is not a DataBean, is unavailable, or the activity is not a
     * SlyActivity.
     */
    override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItemOrNull(position) as? RecentPlayBean.DataBean)?.also { data ->
            if (data.available) {
                (fragment.activity as? SlyActivity)?.let {
                    val index = 1
                    val args =
                        Bundle()
                    // associated_type falls back to 1 when null. id must be non-null, or the !!
                    // throws.
                    args.putInt("associated_type", data.associated_type ?: 1)
                    args.putLong("gameId", data.id!!)
                    it.jumpTo(index, args)
                }
            }
        }
    }
}
