/*
 * Resolves app storage paths once, on first access: the app-specific external files directory when
 * media is mounted, otherwise internal filesDir. The downloads folder beneath it is created during
 * initialization.
 */
package com.valvavia.sly.android.util

import android.os.Environment
import com.blankj.utilcode.util.Utils
import java.io.File

object StoragePaths {

    val rootDir: String = resolveStorageRoot()
    val appDir: String = rootDir + File.separator + "valvavia"

    /**
     * downloadDir reads this value only during initialization, so later assignments do not change
     * it.
     */
    var downloadsDirName = Environment.DIRECTORY_DOWNLOADS

    /**
     * Renames the JVM getter so it does not clash with the explicit getDownloadDir() function.
     */
    @get:JvmName("downloadDirValue")
    val downloadDir = rootDir + File.separator + downloadsDirName + File.separator

    fun resolveStorageRoot(): String {
        val value = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            Utils.getApp().getExternalFilesDir(null)?.absolutePath
        } else {
            null
        }
        return value ?: Utils.getApp().filesDir.absolutePath
    }

    fun ensureDownloadDir() {
        val dir = File(getDownloadDir())
        if (!dir.exists()) {
            // dir下的多层父目录可以一同创建
            dir.mkdirs()
        }
    }

    fun getDownloadDir(): String {
        return downloadDir
    }

    /**
     * Object initializers run in declaration order, so downloadDir is already set when this block
     * runs.
     */
    init {
        ensureDownloadDir()
    }
}
