/*
 * Binds recommended room rows: a cover image loaded from gameSrc with ic_community_default_v2 as
 * placeholder, the room name, and the hot count shortened by AppUtil.formatLargeCount.
 */
package com.valvavia.sly.android.adapter.room

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil

/**
 * [RoomRecommendListAdapter]房间推荐列表Adapter
 */
class RoomRecommendListAdapter(
    layoutResId: Int,
    data: MutableList<RoomRelayListBean.Rows>?
) : StBaseAdapter<RoomRelayListBean.Rows, BaseViewHolder>(layoutResId, data) {

    /**
     * The parameter named data shadows the adapter's own data list inside this method, so data
     * here is the single bound row.
     */
    override fun convert(holder: BaseViewHolder, data: RoomRelayListBean.Rows) {

        // item_img is read with getView, whereas name and hot use getViewOrNull and are skipped
        // when absent.
        GlideImageLoader.instance.displayPlaceholder(context, data.gameSrc,
            holder.getView<ImageView>(R.id.item_img), R.drawable.ic_community_default_v2)

        holder.getViewOrNull<TextView>(R.id.item_name)?.let {
            it.text = data.roomName
        }

        holder.getViewOrNull<TextView>(R.id.item_hot)?.let {
            it.text = AppUtil.formatLargeCount(data.hot)
        }
    }
}
