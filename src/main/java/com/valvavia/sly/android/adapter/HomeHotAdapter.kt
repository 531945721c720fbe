/*
 * Binds HomeBean.HotGamesBean cells in a row of items, showing the image, the name and a
 * subscription flag, and it supports paging through LoadMoreModule. On each bind it also
 * recomputes the cell's margins from its adapter position. Because of those margins, the first and
 * last cells get wider outer gaps than the spacing between cells.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.HomeBean
import com.valvavia.sly.android.common.GlideImageLoader

class HomeHotAdapter(layoutResId: Int, data: List<HomeBean.HotGamesBean>?) :
    BaseQuickAdapter<HomeBean.HotGamesBean, BaseViewHolder>(
        layoutResId, data as MutableList<HomeBean.HotGamesBean>?
    ), LoadMoreModule {


    override fun convert(baseViewHolder: BaseViewHolder, dataBean: HomeBean.HotGamesBean) {
        GlideImageLoader.instance.displayPlaceholder(context, dataBean.image, baseViewHolder.getView(R.id.item_img))
        baseViewHolder.setText(R.id.item_name, dataBean.name)
        // The flag is set in both branches so that a recycled holder does not keep another item's
        // flag.
        if(dataBean.is_sub){
            baseViewHolder.getView<ImageView>(R.id.item_flag).visibility = View.VISIBLE
        }else{
            baseViewHolder.getView<ImageView>(R.id.item_flag).visibility = View.GONE
        }
        // This uses the same margin scheme as HomeGuessLikeAdapter: the first item gets
        // SizeUtils.dp2px(12f) start, the last gets SizeUtils.dp2px(12f) end, and the rest get 0 start and
        // SizeUtils.dp2px(8f) end. Here it is keyed on adapterPosition instead of bindingAdapterPosition.
        val layoutParams = baseViewHolder.getView<FrameLayout>(R.id.itemFl).layoutParams as RecyclerView.LayoutParams
        // For example, with 5 items, position 0 gets a 12dp start margin, positions 1 to 3 get 0
        // start and 8dp end, and position 4 gets a 12dp end margin.
        if (baseViewHolder.adapterPosition == 0) {
            layoutParams.marginStart = SizeUtils.dp2px(12f)
        } else {
            layoutParams.marginStart = 0
        }

        // itemCount is read at bind time, so a row bound while it was last keeps its 12dp end
        // margin until it is bound again.
        if (baseViewHolder.adapterPosition == itemCount - 1) {
            layoutParams.marginEnd = SizeUtils.dp2px(12f)
        } else {
            layoutParams.marginEnd = SizeUtils.dp2px(8f)
        }
        // Assigning the mutated params back makes the view request a layout pass with the new
        // margins.
        baseViewHolder.getView<FrameLayout>(R.id.itemFl).layoutParams = layoutParams

    }
}
