// Stand-in for imageviewer (com.github.iielse.imageviewer; its types are imported here under the package `viewer`), not served by the registry: only the members this app calls.
package viewer

import android.view.View
import android.view.ViewGroup

/** Gives the view laid over the viewer's pages (null: no overlay). */
interface OverlayProvider {
    fun provideView(parent: ViewGroup): View?
}
