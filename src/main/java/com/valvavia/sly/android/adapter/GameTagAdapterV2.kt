/*
 * Binds game library entries (GameLibraryBean.DataBean) into list rows through BaseQuickAdapter.
 * Each row gets the game image, the name, an introduction that is shown only when non-empty, and a
 * flag icon driven by attr. Comma-separated tags go into a horizontal TagAdapter, and a membership
 * badge is chosen from member_type. Each view's visibility is set on every bind because rows are
 * recycled. Implementing LoadMoreModule lets the library add load-more paging to this adapter.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil

class GameTagAdapterV2(layoutResId: Int,
                       data: MutableList<GameLibraryBean.DataBean>?
)
    : BaseQuickAdapter<GameLibraryBean.DataBean, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    override fun convert(
        baseViewHolder: BaseViewHolder,
        dataBean: GameLibraryBean.DataBean
    ) {
        GlideImageLoader.instance.displayPlaceholder(
            context,
            dataBean.image,
            baseViewHolder.getView(R.id.item_game_img));
        baseViewHolder.setText(R.id.item_name, dataBean.name)
        if (!TextUtils.isEmpty(dataBean.introduction)) {
            baseViewHolder.getView<TextView>(R.id.item_introduction).visibility = View.VISIBLE
            baseViewHolder.setText(R.id.item_introduction,dataBean.introduction)
        } else {
            baseViewHolder.getView<TextView>(R.id.item_introduction).visibility = View.GONE
        }
        // The count text and the extra image are always hidden in this layout.
        baseViewHolder.getView<TextView>(R.id.item_num).visibility = View.GONE
        baseViewHolder.getView<ImageView>(R.id.item_img).visibility = View.GONE
        // The flag icon is shown when AppUtil.hasFlag reports flag 1 in attr.
        if (AppUtil.hasFlag(dataBean.attr,1)) {
            baseViewHolder.getView<ImageView>(R.id.item_flag).visibility = View.VISIBLE
        } else {
            baseViewHolder.getView<ImageView>(R.id.item_flag).visibility = View.GONE
        }
        // INVISIBLE keeps the tag row's space in the layout, whereas GONE would collapse it.
        if (TextUtils.isEmpty(dataBean.tags)) {
            baseViewHolder.getView<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view).visibility =
                View.INVISIBLE

        } else {
            val recyclerView = baseViewHolder.getView<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
            recyclerView.visibility = View.VISIBLE
            recyclerView.setHasFixedSize(true)
            // A new layout manager and a new TagAdapter are set on every bind of the row.
            recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context,
                RecyclerView.HORIZONTAL, false
            )
            // Tags are split on commas without trimming, so "a,,b" yields an empty middle tag.
            val list: MutableList<String>? =
                dataBean.tags?.split(",")?.toMutableList()
            val color: Int = recyclerView.resources.getColor(R.color.font_color_hit)
            val adapter =
                TagAdapter(
                    R.layout.tag_item_view,
                    list,
                    R.drawable.tag_bg_shape,
                    color
                )
            recyclerView.adapter = adapter
        }
        val gameVip: ImageView = baseViewHolder.getView<View>(R.id.item_vip) as ImageView
        // "hvip" and "vvip" show the same vvip icon, and any other value, including null, hides
        // the badge.
        when (dataBean.member_type) {
            "hvip" -> {
                gameVip.visibility = View.VISIBLE
                gameVip.setImageResource(R.drawable.icon_vvip_54)
            }
            "vvip" -> {
                gameVip.visibility = View.VISIBLE
                gameVip.setImageResource(R.drawable.icon_vvip_54)
            }
            "vip" -> {
                gameVip.visibility = View.VISIBLE
                gameVip.setImageResource(R.drawable.icon_vip_54)
            }
            else -> {
                gameVip.visibility = View.GONE
            }
        }
    }

}
