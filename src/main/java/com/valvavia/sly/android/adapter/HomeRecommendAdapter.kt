/*
 * Binds recommended game cards: it loads item.image, shows the name, resizes item_img through
 * DisplayUtils using imageRatio, toggles item_flag from is_sub and picks a membership badge from
 * member_type. Every visibility is set on each bind because holders are recycled.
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
import com.valvavia.sly.android.util.DisplayUtils

/**
 * 首页推荐
 */
class HomeRecommendAdapter(layoutResId: Int, data: MutableList<RecommendBean.GamesBean>?) :
    BaseQuickAdapter<RecommendBean.GamesBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * This is read during every convert, so a new value only affects rows bound after the change.
     * Rows already on screen keep their size until they are rebound.
     */
    var imageRatio:Float = 0.4555f

    override fun convert(holder: BaseViewHolder, item: RecommendBean.GamesBean) {
        GlideImageLoader.instance.displayPlaceholder(context,item.image,holder.getView(R.id.item_img))
        holder.setText(R.id.item_name,item.name)
        DisplayUtils.resizeImageToScreenWidth(holder.getView(R.id.item_img), imageRatio)
        if(item.is_sub)
            holder.getView<ImageView>(R.id.item_flag).visibility=View.VISIBLE
        else
            holder.getView<ImageView>(R.id.item_flag).visibility=View.GONE
        val imgView = holder.getView<ImageView>(R.id.item_vip_flag)
        // Any member_type other than the three listed, including null, hides the badge. hvip and
        // vvip share icon_vvip_54.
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
    }
}
