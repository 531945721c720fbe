// Stand-in for imageviewer (com.github.iielse.imageviewer), not served by the registry: only the members this app calls.
package com.github.iielse.imageviewer.core

/** One item the viewer pages through: its key (initKey, Transformer.getView) and its page type. */
interface Photo {
    fun id(): Long
    fun itemType(): Int
}
