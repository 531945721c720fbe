/*
 * Building a page takes two steps. onCreateHolder makes an empty image view, and onBindView later
 * loads the section's image URL into it. Because of that, a reused view gets the new page's image
 * on every bind.
 */
package com.valvavia.sly.android.adapter.room

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.youth.banner.adapter.BannerAdapter

/** The activity banner of a room: each section image, rounded and cropped to fill. */
class RoomActivityBannerAdapter(banners: List<SectionImageBean.SectionBean>) :
    BannerAdapter<SectionImageBean.SectionBean, RoomActivityBannerAdapter.ImageHolder>(banners) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = RoundedImageView(parent.context)
        // getDimension returns the banner_radius dimension already converted to pixels.
        imageView.cornerRadius = parent.context.resources.getDimension(R.dimen.banner_radius)
        // Each page fills the whole banner in both directions.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: SectionImageBean.SectionBean?, position: Int, size: Int) {
        val context = holder.itemView.context
        // A null section passes a null URL to the loader. Priority.HIGH asks Glide to fetch banner
        // images ahead of normal-priority requests.
        GlideImageLoader.instance.displayImage(context, data?.image, null, null, null, holder.imageView, Priority.HIGH)
    }

    /**
     * Keeps a typed reference to the image view, so onBindView needs no cast or lookup.
     */
    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
