// Stand-in for imageviewer (com.github.iielse.imageviewer), not served by the registry: only the members this app calls.
package com.github.iielse.imageviewer.core

import android.widget.ImageView

/** The on-screen image view the item with this key opens from (null: none). */
interface Transformer {
    fun getView(key: Long): ImageView? = null
}
