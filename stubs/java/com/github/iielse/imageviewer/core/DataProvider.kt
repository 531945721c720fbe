// Stand-in for imageviewer (com.github.iielse.imageviewer), not served by the registry: only the members this app calls.
package com.github.iielse.imageviewer.core

/** Gives the viewer its items. */
interface DataProvider {
    fun loadInitial(): List<Photo>
}
