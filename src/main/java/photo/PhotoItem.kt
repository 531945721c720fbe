package photo

import com.github.iielse.imageviewer.core.ItemType
import com.github.iielse.imageviewer.core.Photo

/**
 * One image of the image viewer, by its url; the key is its place in the list.
 */
class PhotoItem(private val key: Long, val url: String) : Photo {
	override fun id(): Long = key
	
	override fun itemType(): Int = ItemType.PHOTO
}
