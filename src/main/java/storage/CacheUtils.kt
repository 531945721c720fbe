package storage

import android.content.Context
import java.io.File

/**
 * Cache folders of the app.
 */
object CacheUtils {

    /** The folder the video players cache their streams in (created when absent). */
    fun getVideoCacheDir(context: Context): File {
        val dir = File(context.cacheDir, "video")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
}
