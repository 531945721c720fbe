package com.valvavia.sly.android.sdk.util

import java.io.InputStream

/**
 * File helpers of the cloud-game SDK.
 */
object FileUtils {

    /** Reads the whole stream as text in [charsetName] and closes it. */
    @JvmStatic
    fun readInputStream(inputStream: InputStream, charsetName: String): String {
        return inputStream.use { String(it.readBytes(), charset(charsetName)) }
    }
}
