/*
 * Renders RecommendBean.GamesBean cells with an image, a name, a subscription flag and a member
 * badge, and it supports paging through LoadMoreModule. The caller supplies the layout id, and
 * that layout must contain item_img, item_name, item_flag and memberType.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RecommendBean
import com.valvavia.sly.android.common.GlideImageLoader

class HomeCateFloorAdapter(layoutResId: Int, data: List<RecommendBean.GamesBean>?) :
    BaseQuickAdapter<RecommendBean.GamesBean, BaseViewHolder>(
        layoutResId, data as MutableList<RecommendBean.GamesBean>?
    ), LoadMoreModule{


    override fun convert(baseViewHolder: BaseViewHolder, dataBean: RecommendBean.GamesBean) {

        GlideImageLoader.instance.displayPlaceholder(context, dataBean.image, baseViewHolder.getView(R.id.item_img))
        baseViewHolder.setText(R.id.item_name, dataBean.name)
        // Visibility is set in both branches so that a recycled holder does not keep the flag from
        // an earlier item.
        if(dataBean.is_sub){
            baseViewHolder.getView<ImageView>(R.id.item_flag).visibility = View.VISIBLE
        }else{
            baseViewHolder.getView<ImageView>(R.id.item_flag).visibility = View.GONE
        }

        val vip = baseViewHolder.getView<ImageView>(R.id.memberType)
        // "vip" shows the vip icon, while "vvip" and "hvip" share the vvip icon. Any other value,
        // null included, hides the badge.
        when(dataBean.member_type){
            "vip" -> {
                vip.visibility = View.VISIBLE
                vip.setImageResource(R.drawable.icon_vip_54)
            }
            "vvip","hvip" -> {
                vip.visibility = View.VISIBLE
                vip.setImageResource(R.drawable.icon_vvip_54)
            }
            else -> {
                vip.visibility = View.GONE
            }
        }
    }
}
