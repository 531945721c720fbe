/*
 * Feeds the room's floating-ball banner. Each page is inflated from item_banner_room_float_ball,
 * and its ad_img view receives the bean's image through GlideImageLoader without a placeholder
 * resource. The banner list passed in may be null.
 */
package com.valvavia.sly.android.adapter.room

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

/**
 * 房间悬浮球banner图片适配器
 */
class RoomFloatBallBannerAdapter constructor(banners: List<SectionImageBean.SectionBean>?) :
    BannerAdapter<SectionImageBean.SectionBean, RoomFloatBallBannerAdapter.CustomerViewHolder>(banners) {

    override fun onBindView(
        holder: CustomerViewHolder?,
        data: SectionImageBean.SectionBean?,
        position: Int,
        size: Int
    ) {
        // Binding is skipped for a null holder, and also when ad_img was not found, because the
        // safe-call chain then yields no context.
        if (holder != null) {
            holder.image?.context?.let {
                GlideImageLoader.instance.displayPlaceholder(it, data?.image, holder.image)
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        val view = BannerUtils.getView(parent, R.layout.item_banner_room_float_ball)
        return CustomerViewHolder(view)
    }


    class CustomerViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * findViewById yields null when the inflated layout has no ad_img, which is why onBindView
         * reaches the view only through safe calls.
         */
        var image = view.findViewById<ImageView>(R.id.ad_img)
    }


}
