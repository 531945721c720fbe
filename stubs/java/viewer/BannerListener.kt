// Stand-in for imageviewer (com.github.iielse.imageviewer; its types are imported here under the package `viewer`), not served by the registry: only the members this app calls.
package viewer

import androidx.recyclerview.widget.RecyclerView

/** Told when the viewer settles on a page. */
interface BannerListener {
    fun onPageSelected(index: Int, viewHolder: RecyclerView.ViewHolder)
}
