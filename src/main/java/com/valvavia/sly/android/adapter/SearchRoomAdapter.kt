/*
 * Binds room search results: each row shows the owner's avatar through the placeholder loader, the
 * room name, the game name and the room's hot count. It keeps no state beyond the list given to
 * BaseQuickAdapter.
 */
package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SearchRoomBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil

class SearchRoomAdapter(
    layoutResId: Int, data: List<SearchRoomBean.DataBean>?
) : BaseQuickAdapter<SearchRoomBean.DataBean, BaseViewHolder>(layoutResId, data as MutableList<SearchRoomBean.DataBean>?),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, mSearchRoomBean: SearchRoomBean.DataBean) {

        GlideImageLoader.instance.displayPlaceholder(
            context,
            mSearchRoomBean.user_avatar,
            holder.getView(R.id.item_img)
        )
        holder.setText(R.id.item_name, mSearchRoomBean.room_name)
        holder.setText(R.id.item_message, mSearchRoomBean.game_name)
        // The raw count is shown only after AppUtil.formatCount has turned it into display text.
        holder.setText(R.id.item_hot_count, AppUtil.formatCount(mSearchRoomBean.room_hot))
    }
}
