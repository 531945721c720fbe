package com.valvavia.sly.android.adapter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.common.GlideImageLoader

class HomeGuessLikeAdapter(layoutResId: Int) :
    BaseQuickAdapter<SectionGameBean.Game, BaseViewHolder>(layoutResId) {


    override fun convert(holder: BaseViewHolder,item: SectionGameBean.Game) {
        GlideImageLoader.instance.displayPlaceholder(context, item.image, holder.getView(R.id.itemImg))
        holder.getView<TextView>(R.id.itemName).text = item.name

        // The first item gets SizeUtils.dp2px(12f) start margin and the last gets SizeUtils.dp2px(12f) end margin.
        // All others get 0 start and SizeUtils.dp2px(8f) end, so the gap between items comes only from end
        // margins. Both sides are set on every bind so recycled holders drop stale margins.
        val layoutParams = holder.getView<LinearLayout>(R.id.itemLl).layoutParams as RecyclerView.LayoutParams
        if (holder.bindingAdapterPosition == 0) {
            layoutParams.marginStart = SizeUtils.dp2px(12f)
        } else {
            layoutParams.marginStart = 0
        }

        // With a single item, position 0 is also the last, so it gets SizeUtils.dp2px(12f) on both sides.
        if (holder.bindingAdapterPosition == itemCount - 1) {
            layoutParams.marginEnd = SizeUtils.dp2px(12f)
        } else {
            layoutParams.marginEnd = SizeUtils.dp2px(8f)
        }
        // Assigning layoutParams back makes the view request a new layout, so the new margins take
        // effect.
        holder.getView<LinearLayout>(R.id.itemLl).layoutParams = layoutParams

    }
}
