// Stand-in for imageviewer (com.github.iielse.imageviewer), not served by the registry: only the members this app calls.
package com.github.iielse.imageviewer.core

import androidx.recyclerview.widget.RecyclerView

/** Called each time a page's holder is bound to its item (type: the item's itemType()). */
interface VHCustomizer {
    fun bind(type: Int, data: Photo, viewHolder: RecyclerView.ViewHolder) {}
}
