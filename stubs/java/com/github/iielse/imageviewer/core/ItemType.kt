// Stand-in for imageviewer (com.github.iielse.imageviewer), not served by the registry: only the members this app calls.
package com.github.iielse.imageviewer.core

/** Page types of the viewer's items. */
object ItemType {
    const val PHOTO = 1
}
