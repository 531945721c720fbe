/*
 * Fills a popup list with recommended games, each showing a cover, a name, an info line and an
 * optional horizontal strip of tags. The tags come from one comma-separated string, which is split
 * and handed to a TagAdapter in gray styling. A new layout manager and TagAdapter are created on
 * every bind.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GamePushBean
import com.valvavia.sly.android.common.GlideImageLoader

class PopupRecommendGameAdapter :
    BaseQuickAdapter<GamePushBean, BaseViewHolder>(R.layout.item_popup_recommend_game) {
    override fun convert(holder: BaseViewHolder, item: GamePushBean) {
        GlideImageLoader.instance
            .displayPlaceholder(context, item.image, holder.getView<ImageView>(R.id.iv_cover))
        holder.setText(R.id.tv_game_name, item.name)
            .setText(R.id.tv_game_type, item.info ?: "")
        val rv: RecyclerView = holder.getView(R.id.recycler_view_tag)
        if (item.tags.isNullOrEmpty()) {
            // INVISIBLE keeps the strip's space, so rows with and without tags stay the same
            // height.
            rv.visibility = View.INVISIBLE
        } else {
            rv.visibility = View.VISIBLE
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
            // Split on commas: "a,b,c" becomes ["a","b","c"], one tag view each.
            val tags: MutableList<String>? = (item?.tags?.split(",")?.toMutableList())
            val tagColor =
                ContextCompat.getColor(rv.context, R.color.color_666666)
            rv.adapter =
                TagAdapter(R.layout.tag_item_gray_view, tags, R.drawable.tag_bg_gray_shape, tagColor)
        }
    }
}
