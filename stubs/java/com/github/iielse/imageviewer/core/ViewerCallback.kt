// Stand-in for imageviewer (com.github.iielse.imageviewer), not served by the registry: only the members this app calls.
package com.github.iielse.imageviewer.core

import androidx.recyclerview.widget.RecyclerView

/** Told when the viewer settles on a page. */
interface ViewerCallback {
    fun onPageSelected(position: Int, viewHolder: RecyclerView.ViewHolder) {}
}
