// Stand-in for imageviewer's photo item (imported here under the package `photo`), not served by the registry: only the members this app calls.
package photo

import viewer.ViewerPhoto

/** An image shown by the viewer, by its url. */
class PhotoItem(val url: String?) : ViewerPhoto
