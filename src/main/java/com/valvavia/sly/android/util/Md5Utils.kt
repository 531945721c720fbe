/*
 * Produces lowercase hexadecimal MD5 digests of strings, files and byte arrays, all formatted by
 * toHex. Failures are printed or swallowed: md5 and digestBytes return an empty string, and
 * md5OfFile returns null.
 */
package com.valvavia.sly.android.util

import java.io.FileInputStream
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import kotlin.jvm.JvmStatic

object Md5Utils {
    /**
     * Hashes the UTF-8 bytes of str; a null str or an unavailable MD5 algorithm yields an empty
     * string.
     */
    @JvmStatic
    fun md5(str: String?): String {
        var instance: MessageDigest? = null
        instance = try {
            MessageDigest.getInstance("MD5")
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        if (str == null) {
            return ""
        }
        var bytes: ByteArray? = null
        try {
            bytes = str.toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val digest = instance!!.digest(bytes)
        return toHex(digest)
    }

    /**
     * Reads the file in 1024-byte chunks, so the whole file is never held in memory; a missing
     * file or a read error returns null.
     */
    fun md5OfFile(filePath: String?): String? {
        var md5: String? = null
        val buffer = ByteArray(1024)
        try {
            val fis = FileInputStream(filePath)
            val digest = MessageDigest.getInstance("MD5")
            while (true) {
                val numRead = fis.read(buffer)
                // read returns -1 at the end of the stream, which ends the loop.
                if (numRead <= 0) {
                    break
                }
                digest.update(buffer, 0, numRead)
            }
            fis.close()
            val bytes = digest.digest()
            md5 = toHex(bytes)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return md5
    }

    fun digestBytes(bytes: ByteArray?): String {
        return try {
            var md5 = ""
            val md5Bytes = MessageDigest.getInstance("MD5").digest(bytes)
            md5 = toHex(md5Bytes)
            md5
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Each byte is masked to 0..255 and written as two hex digits, with a leading 0 below 16: byte
     * -1 becomes "ff" and byte 10 becomes "0a".
     */
    fun toHex(bytes: ByteArray): String {
        val buffer = StringBuffer()
        for (aByte in bytes) {
            val value = aByte.toInt() and 0xFF
            if (value < 16) {
                buffer.append("0")
            }
            buffer.append(Integer.toHexString(value))
        }
        return buffer.toString()
    }
}
