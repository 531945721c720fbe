/*
 * Shows one titled group of game guides per row, with a vertical list of that group's childData
 * nested inside it. Each bind creates a new layout manager and a new GameGuideItemAdapter, and
 * hands it the one click listener passed in from outside.
 */
package com.valvavia.sly.android.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameGuideBean

class GameGuideGroupAdapter(
    layoutResId: Int,
    data: MutableList<GameGuideBean>?,
    val itemClickListener: OnItemClickListener?,
) : BaseQuickAdapter<GameGuideBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: GameGuideBean) {
        holder.setText(R.id.group_name, item.title)
        val groupRecyclerView = holder.getView<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
        groupRecyclerView.layoutManager = LinearLayoutManager(groupRecyclerView.context)
        val groupItemAdapter =
            GameGuideItemAdapter(R.layout.item_game_guide_02, item.childData)
        // The shared listener receives the child adapter and the position inside that group, not
        // the group's position in the outer list.
        groupItemAdapter.setOnItemClickListener(itemClickListener)
        groupRecyclerView.adapter = groupItemAdapter
    }
}
