package com.valvavia.sly.android.view.webp.animation.webp.decode

import java.io.File
import java.io.RandomAccessFile

/** Tells whether a file is a WebP image: a RIFF container whose form type is "WEBP". */
object WebPParser {

    @JvmStatic
    fun isSupported(path: String?): Boolean {
        path ?: return false
        val file = File(path)
        if (!file.isFile || file.length() < 12) return false
        return try {
            RandomAccessFile(file, "r").use { raf ->
                val header = ByteArray(12)
                raf.readFully(header)
                String(header, 0, 4, Charsets.US_ASCII) == "RIFF" && String(header, 8, 4, Charsets.US_ASCII) == "WEBP"
            }
        } catch (e: Exception) {
            false
        }
    }
}
