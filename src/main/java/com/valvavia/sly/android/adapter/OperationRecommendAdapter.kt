/*
 * Shows each hybrid recommendation as a row with a logo and a name. The image is loaded with a
 * placeholder through GlideImageLoader, using the row view's own context.
 */
package com.valvavia.sly.android.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RecommendHybridBean
import com.valvavia.sly.android.common.GlideImageLoader

class OperationRecommendAdapter :
    BaseQuickAdapter<RecommendHybridBean.HybridsBean, BaseViewHolder>(R.layout.item_home_operation_recommend) {
    override fun convert(holder: BaseViewHolder, item: RecommendHybridBean.HybridsBean) {
        GlideImageLoader.instance
            .displayPlaceholder(holder.itemView.context, item.logo, holder.getView<ImageView>(R.id.iv_game_logo))
        holder.setText(R.id.tv_game_name, item.name)
    }
}
