// Stand-in for imageviewer (com.github.iielse.imageviewer; its types are imported here under the package `viewer`), not served by the registry: only the members this app calls.
package viewer

import android.widget.ImageView

/** Finds the on-screen image view an item with the given key opens from (null: none). */
interface ImageViewLookup {
    fun getImageView(key: Long): ImageView?
}
