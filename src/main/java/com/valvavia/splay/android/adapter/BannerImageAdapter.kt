/*
 * Shows a banner of local drawable resources: the banner library calls onCreateHolder to build one
 * ImageView per page that fills its parent, then onBindView loads each resource id into that view
 * through the shared GlideImageLoader instance.
 */
package com.valvavia.splay.android.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.common.GlideImageLoader
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(imageResList: List<Int>) :
    BannerAdapter<Int, BannerImageAdapter.ImageHolder>(imageResList) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.adjustViewBounds = true
        imageView.layoutParams = params
        // FIT_START together with adjustViewBounds keeps the whole image at its aspect ratio,
        // pinned to the top-left, instead of cropping it.
        imageView.scaleType = ImageView.ScaleType.FIT_START
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, imagRes: Int, position: Int, size: Int) {
        GlideImageLoader.instance.displayResource(holder.itemView.context, imagRes, holder.image)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var image: ImageView = view as ImageView
    }
}
