/*
 * Binds coming-soon game cards for a horizontal home strip, using the vertical cover
 * image_vertical instead of image. Each bind hides item_coming_soon, picks the membership badge
 * from member_type and sets margins on the ll_item root by position. Every view state is written
 * explicitly because holders are recycled. In a five-item list, position 0 gets a 12dp start
 * margin, positions 0 to 3 get an 8dp end margin, and position 4 gets a 12dp end margin.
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
 * 即将上线
 */
class HomeNewAdapter(layoutResId: Int, data: MutableList<RecommendBean.GamesBean>?) :
    BaseQuickAdapter<RecommendBean.GamesBean, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: RecommendBean.GamesBean) {
        GlideImageLoader.instance.displayPlaceholder(context,item.image_vertical,holder.getView(R.id.item_img))
        holder.setText(R.id.item_name,item.name)
        // This runs for every row, so the coming-soon label is never visible in this adapter.
        holder.setGone(R.id.item_coming_soon,true)


        val imgView = holder.getView<ImageView>(R.id.item_vip_flag)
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
        // The cast only succeeds while ll_item is the row root held directly by the RecyclerView.
        val layoutParams: ViewGroup.MarginLayoutParams = itemLL.layoutParams as RecyclerView.LayoutParams

        // 首个 item 设置 marginStart
        if (holder.adapterPosition == 0) {
            layoutParams.marginStart = SizeUtils.dp2px(12f)
        } else {
            layoutParams.marginStart = 0
        }
        // 最后一个 item 设置较大的 marginEnd
        if (holder.adapterPosition === itemCount - 1) {
            layoutParams.marginEnd = SizeUtils.dp2px(12f)
        }else{
            layoutParams.marginEnd = SizeUtils.dp2px(8f)
        }
        // Setting the params back starts a new layout pass with the changed margins.
        holder.getView<LinearLayout>(R.id.ll_item).layoutParams = layoutParams

    }
}
