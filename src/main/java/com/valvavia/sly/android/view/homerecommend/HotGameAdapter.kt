/*
 * Binds each hot H5 game to an h5_hot_item_view row, filling in its logo, name, a membership badge
 * and horizontal margins. The constructor copies the given list into a mutable one for the
 * StBaseAdapter base, and convert runs for each bound row.
 */
package com.valvavia.sly.android.view.homerecommend

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.common.GlideImageLoader

/**
 * 热门游戏Adapter
 */
class HotGameAdapter(list: List<SectionGameBean.Game>) :
    StBaseAdapter<SectionGameBean.Game, BaseViewHolder>(
        R.layout.h5_hot_item_view,
        list.toMutableList()
    ) {

    override fun convert(holder: BaseViewHolder, item: SectionGameBean.Game) {
        GlideImageLoader.instance
            .displayPlaceholder(context, item.logo, holder.getViewOrNull<ImageView>(R.id.itemImg))
        holder.getViewOrNull<TextView>(R.id.itemName)?.text = item.name

        // vvip and hvip share the vvip badge and vip gets its own, while any other memberType,
        // including null, hides the icon so a recycled row drops a stale badge.
        holder.getViewOrNull<ImageView>(R.id.itemIcon)?.let { iconView ->
            when (item.memberType) {
                "vvip", "hvip" -> {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(R.drawable.icon_vvip_42)
                }

                "vip" -> {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(R.drawable.icon_vip_42)
                }

                else -> iconView.visibility = View.GONE
            }
        }

        /*视图完善*/
        val itemView = holder.getViewOrNull<View>(R.id.itemLl)
        val params = itemView?.layoutParams as? RecyclerView.LayoutParams

        // 设置左Margin
        if (holder.bindingAdapterPosition == 0) {
            // Only the first item gets a 12dp start margin and every item gets 12dp at the end, so
            // the strip shows 12dp before the first item and between all items without doubled
            // gaps; the else resets recycled rows to 0.
            params?.marginStart = SizeUtils.dp2px(12f)
        } else {
            params?.marginStart = 0
        }
        // 设置右Margin
        params?.marginEnd = SizeUtils.dp2px(12f)

        // 更新布局参数
        itemView?.layoutParams = params
    }
}
