// Stand-in for imageviewer (com.github.iielse.imageviewer; its types are imported here under the package `viewer`), not served by the registry: only the members this app calls.
package viewer

/** One item shown by the image viewer. */
interface ViewerPhoto
