/*
 * Shows each SectionBean's image in a banner as a full-size, rounded, centre-cropped ImageView.
 * onCreateHolder builds the view in code without inflating a layout. onBindView only loads the
 * bean's image path into the holder's view through GlideImageLoader, so every page shares one view
 * type.
 */
package com.valvavia.sly.android.adapter.outfit

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.youth.banner.adapter.BannerAdapter

class OutfitSectionImageAdapter(banners: List<SectionImageBean.SectionBean>) :
    BannerAdapter<SectionImageBean.SectionBean, OutfitSectionImageAdapter.ImageHolder>(
        banners
    ) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        // The corner radius comes from the banner_radius dimension, so the banner's rounding is
        // changed there rather than here.
        val imageView: RoundedImageView = RoundedImageView(parent.context)
        //设置高度,这里默认写成match_parent
        imageView.cornerRadius = parent.context.resources.getDimension(R.dimen.banner_radius)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP;
        return ImageHolder(imageView)
    }

    override fun onBindView(
        holder: ImageHolder,
        data: SectionImageBean.SectionBean?,
        position: Int,
        size: Int,
    ) {
        val storage = GlideImageLoader.instance
        // The loaded image depends only on data's image path, and a null bean passes a null path
        // with no placeholder resource given.
        storage.displayPlaceholder(
            ctx = holder.itemView.context,
            path = data?.image,
            view = holder.imageView
        )
    }

    class ImageHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * The cast holds for every holder built by onCreateHolder, which always passes a
         * RoundedImageView, a subclass of ImageView.
         */
        var imageView: ImageView = view as ImageView
    }
}
