/*
 * Supplies the same wrapped ImageView to the image viewer for every key.
 */
package com.valvavia.sly.android.util

import android.widget.ImageView
import com.github.iielse.imageviewer.core.Transformer

class ImageViewProvider(val iv: ImageView) : Transformer {
    override fun getView(key: Long): ImageView? {
        return iv;
    }
}
