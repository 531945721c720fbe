/*
 * Supplies the pages of a youth Banner from a list of RecommendBean.ImagesBean, one image per
 * page. onCreateHolder builds each page in code as a rounded, full-size, center-cropped image view
 * without inflating a layout. onBindView only loads the page's image into that view.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RecommendBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(banners: List<RecommendBean.ImagesBean>) :
    BannerAdapter<RecommendBean.ImagesBean, HomeBannerAdapter.ImageHolder>(banners) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = RoundedImageView(parent.context)
        // getDimension returns the banner_radius resource already converted to pixels, which is
        // the unit cornerRadius expects.
        imageView.cornerRadius = parent.context.resources.getDimension(R.dimen.banner_radius)
        // MATCH_PARENT in both directions makes the image fill the banner page. CENTER_CROP then
        // fills it without distortion and trims the overflow.
        imageView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: RecommendBean.ImagesBean?, position: Int, size: Int) {
        // data is nullable here, so data?.image can hand null to the loader. The load is requested
        // at Priority.HIGH, and position and size are not used.
        GlideImageLoader.instance.displayPlaceholder(holder.itemView.context, data?.image, holder.imageView, priority = Priority.HIGH)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder only ever constructs holders around a
         * RoundedImageView, which is an ImageView.
         */
        var imageView: ImageView = view as ImageView

    }
}
