// Stand-in for imageviewer (com.github.iielse.imageviewer), not served by the registry: only the members this app calls.
package com.github.iielse.imageviewer.core

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** Loads an item's image into its page's image view. */
interface ImageLoader {
    fun load(view: ImageView, data: Photo, viewHolder: RecyclerView.ViewHolder)
}
