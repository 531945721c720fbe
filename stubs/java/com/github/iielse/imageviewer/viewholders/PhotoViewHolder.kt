// Stand-in for imageviewer (com.github.iielse.imageviewer), not served by the registry: only the members this app calls.
package com.github.iielse.imageviewer.viewholders

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** A viewer page showing one photo (fitted to the page). */
class PhotoViewHolder(val binding: Binding) : RecyclerView.ViewHolder(binding.root) {

    class Binding(val root: FrameLayout, val photoView: ImageView)

    companion object {
        fun create(parent: ViewGroup): PhotoViewHolder {
            val root = FrameLayout(parent.context)
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val photo = ImageView(parent.context)
            photo.scaleType = ImageView.ScaleType.FIT_CENTER
            root.addView(photo, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            return PhotoViewHolder(Binding(root, photo))
        }
    }
}
