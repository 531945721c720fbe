/*
 * Loads the second URL in the list into the ImageView, after first resetting the view to the
 * default community image.
 */
package com.valvavia.sly.android.adapter.society

import android.widget.ImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader

class PostSecondImageLoadRunnable(
        private val imageView: ImageView,
        private val list: MutableList<String>
) :
        Runnable {

    override fun run() {
        imageView.setImageResource(R.drawable.ic_community_default_v2)
        // The list needs at least two entries, or this throws IndexOutOfBoundsException.
        GlideImageLoader.instance.displayPlaceholder(imageView.context, list[1], imageView, R.drawable.ic_community_default_v2)
    }
}
