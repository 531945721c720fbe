package com.valvavia.sly.android.util

import android.widget.ImageView
import viewer.ImageViewLookup

class ImageViewProvider(val iv: ImageView) : ImageViewLookup {
    /**
     * The key is ignored, so every lookup gets the same view.
     */
    override fun getImageView(key: Long): ImageView? {
        return iv;
    }
}
