// Stand-in for imageviewer (com.github.iielse.imageviewer; its types are imported here under the package `viewer`), not served by the registry: only the members this app calls.
package viewer

import androidx.recyclerview.widget.RecyclerView

/** Called by the viewer each time a page's holder is bound to its item. */
interface ViewHolderBinder {
    fun bind(pos: Int, data: ViewerPhoto, viewHolder: RecyclerView.ViewHolder)
}
