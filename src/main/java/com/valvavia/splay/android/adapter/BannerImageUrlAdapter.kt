/*
 * Feeds a banner from image strings: onCreateHolder builds one ImageView that fills the page, and
 * onBindView hands each page's string together with that view to AnimatedImageLoader.
 */
package com.valvavia.splay.android.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.common.AnimatedImageLoader
import com.youth.banner.adapter.BannerAdapter

/**
 * Banner adapter over image strings handed to AnimatedImageLoader. The list itself may be null.
 */
class BannerImageUrlAdapter(imageUrls: List<String>?) :
    BannerAdapter<String, BannerImageUrlAdapter.ImageHolder>(imageUrls) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageUrlAdapter.ImageHolder {
        val imageView = ImageView(parent.context)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.adjustViewBounds = true
        imageView.layoutParams = params
        // CENTER_CROP fills the whole page and trims whatever edges don't fit, unlike the
        // fit-to-start scaling of the resource banner adapter.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, imageUrl: String, position: Int, size: Int) {
        AnimatedImageLoader.loadImage(holder.itemView.context, imageUrl, imageView = holder.image)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder is the only place in this file that builds
         * holders, and it always passes an ImageView.
         */
        var image: ImageView = view as ImageView
    }
}
