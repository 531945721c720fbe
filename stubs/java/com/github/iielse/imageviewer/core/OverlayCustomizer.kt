// Stand-in for imageviewer (com.github.iielse.imageviewer), not served by the registry: only the members this app calls.
package com.github.iielse.imageviewer.core

import android.view.View
import android.view.ViewGroup

/** Gives the view laid over the viewer's pages (null: no overlay). */
interface OverlayCustomizer {
    fun provideView(parent: ViewGroup): View? = null
}
