/*
 * Supplies the banner with one rounded, center-cropped image page per SectionBean. onCreateHolder
 * builds each page's ImageView in code rather than inflating a layout, and onBindView then loads
 * the bean's image into that view through GlideImageLoader, with a banner placeholder drawable.
 */
package com.valvavia.sly.android.adapter.room

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.youth.banner.adapter.BannerAdapter

/**
 * 房间广告Banner适配器
 */
class RoomAdsBannerAdapter constructor(banners: List<SectionImageBean.SectionBean>) :
    BannerAdapter<SectionImageBean.SectionBean, RoomAdsBannerAdapter.ImageHolder>(banners) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = RoundedImageView(parent.context).apply {
            // getDimension returns the banner_radius dimension already converted to pixels for the
            // device density.
            cornerRadius = parent.context.resources.getDimension(R.dimen.banner_radius)
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return ImageHolder(imageView)
    }

    /**
     * A null bean still reaches the loader, passing a null image URL together with the placeholder
     * resource.
     */
    override fun onBindView(holder: ImageHolder, data: SectionImageBean.SectionBean?, position: Int, size: Int) {
        GlideImageLoader.instance.displayPlaceholder(
            holder.itemView.context,
            data?.image,
            holder.image,
            R.drawable.top_banner_img_place
        )
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder always creates a RoundedImageView; a holder built
         * around any other view type would throw ClassCastException here.
         */
        var image: ImageView = view as ImageView
    }
}
