/*
 * Binds game cards for a horizontal home-page strip. Each row loads item.image into item_img,
 * shows the name, picks a membership badge from member_type and sets margins on the ll_item root
 * by position. convert runs on every bind of a recycled holder, so each branch writes its view
 * state explicitly instead of relying on layout defaults. Implementing LoadMoreModule turns on the
 * library's load-more support for this adapter.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RecommendBean
import com.valvavia.sly.android.common.GlideImageLoader

/**
 * 首页通用适配器
 */
class HomeMemberAreaAdapter(layoutResId: Int, data: MutableList<RecommendBean.GamesBean>?) :
    BaseQuickAdapter<RecommendBean.GamesBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: RecommendBean.GamesBean) {
        GlideImageLoader.instance.displayPlaceholder(context,item.image,holder.getView(R.id.item_img))
        holder.setText(R.id.item_name,item.name)

        val imgView = holder.getView<ImageView>(R.id.item_vip_flag)
        // Every branch sets visibility, so a recycled row that showed a badge is hidden again when
        // member_type is any other value, including null. hvip and vvip both use icon_vvip_54.
        when(item.member_type){
            "vip"->{
                imgView.visibility = View.VISIBLE
                imgView.setImageResource(R.drawable.icon_vip_54)
            }
            "hvip"->{
                imgView.visibility = View.VISIBLE
                imgView.setImageResource(R.drawable.icon_vvip_54)
            }
            "vvip"->{
                imgView.visibility = View.VISIBLE
                imgView.setImageResource(R.drawable.icon_vvip_54)
            }
            else->{
                imgView.visibility = View.GONE
            }
        }

        val itemLL = holder.getView<LinearLayout>(R.id.ll_item)
        // This cast needs ll_item to be the row root held directly by the RecyclerView. Params
        // from any other parent would throw ClassCastException.
        val layoutParams: ViewGroup.MarginLayoutParams = itemLL.layoutParams as RecyclerView.LayoutParams

        // 首个 item 设置 marginStart
        if (holder.adapterPosition == 0) {
            layoutParams.marginStart = SizeUtils.dp2px(12f)
        } else {
            // The reset matters because a holder first bound at position 0 can later be rebound
            // further down.
            layoutParams.marginStart = 0
        }
        // 最后一个 item 设置较大的 marginEnd
        if (holder.getAdapterPosition() === itemCount - 1) {
            layoutParams.marginEnd = SizeUtils.dp2px(12f)
        }else{
            // Inner gaps are SizeUtils.dp2px(8f) and the last card gets SizeUtils.dp2px(12f). A one-item list gets
            // 12f on both sides.
            layoutParams.marginEnd = SizeUtils.dp2px(8f)
        }
        // Assigning the params back makes the view lay out again with the new margins.
        holder.getView<LinearLayout>(R.id.ll_item).layoutParams = layoutParams
    }

}
