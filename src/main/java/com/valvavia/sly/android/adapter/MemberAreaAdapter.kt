/*
 * Binds game cards for a member area list: the image loads through GlideImageLoader, and name,
 * score or low-review label and info text are filled. Edge margins are then set from the card's
 * position within this adapter.
 */
package com.valvavia.sly.android.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.common.GlideImageLoader

class MemberAreaAdapter(layoutResId: Int, data: MutableList<SectionGameBean.Game>?) : BaseQuickAdapter<SectionGameBean.Game, BaseViewHolder>(layoutResId, data) {

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: SectionGameBean.Game) {
        GlideImageLoader.instance.displayPlaceholder(context, dataBean.image, baseViewHolder.getView(com.valvavia.sly.android.R.id.itemImg))
        baseViewHolder.setText(com.valvavia.sly.android.R.id.itemName, dataBean.name)

        // Scores below 6.0 show the label meaning few reviews, so 5.9 gets the label while 6.0 or
        // 8.5 show as 评分 followed by the score as given.
        if (dataBean.score.toFloat() < 6.0) {
            baseViewHolder.setText(com.valvavia.sly.android.R.id.itemScore, "评测较少")
        } else {
            baseViewHolder.setText(com.valvavia.sly.android.R.id.itemScore, "评分 ${dataBean.score}")
        }

        baseViewHolder.setText(com.valvavia.sly.android.R.id.itemInfo, dataBean.info)
        // The cast needs itemLl to be the item root, so that its params are
        // RecyclerView.LayoutParams.
        val marginLayoutParams =
            baseViewHolder.getView<LinearLayout>(com.valvavia.sly.android.R.id.itemLl).layoutParams as RecyclerView.LayoutParams
        // The first card gets a 13dp start margin and the last a 13dp end margin, while the others
        // get 11dp at the end, so four cards give 13dp outer edges and 11dp gaps.
        if (baseViewHolder.bindingAdapterPosition == 0) {
            marginLayoutParams.marginStart = SizeUtils.dp2px(13f)
        } else {
            marginLayoutParams.marginStart = 0
        }
        if (baseViewHolder.bindingAdapterPosition == itemCount - 1) {
            marginLayoutParams.marginEnd = SizeUtils.dp2px(13f)
        } else {
            marginLayoutParams.marginEnd = SizeUtils.dp2px(11f)
        }
        // Assigning the params back makes the view lay out again with the new margins.
        baseViewHolder.getView<LinearLayout>(com.valvavia.sly.android.R.id.itemLl).layoutParams = marginLayoutParams
    }

}
