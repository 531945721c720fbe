package cache

import android.content.Context
import java.io.File

/**
 * The folder the video players cache into; the room video caches live in its "rooms" folder.
 */
object CacheDirUtil {
    @JvmStatic
    fun getCacheDir(context: Context): File = File(context.cacheDir, "video-cache").apply { mkdirs() }
}
