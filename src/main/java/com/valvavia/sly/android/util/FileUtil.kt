/*
 * Copies bundled assets or raw resources into a directory on storage, and computes MD5 checksums
 * of files. Both copy loops work the same way: skip files that already exist, create the directory
 * when it is missing, stream in 4 KB chunks, and pass each destination path to loadSuccess. The
 * async variants queue those loops on one lazily created single-thread executor. Copies therefore
 * run one after another, off the caller's thread, and callbacks fire on that worker thread.
 * getFileMd5 feeds a file to MessageDigest and turns the digest into lowercase hex through
 * bytesToHex, toHexString and appendHexPair.
 */
package com.valvavia.sly.android.util

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object FileUtil {
    /**
     * One worker thread serves all async copies, and tasks run in the order they were submitted.
     */
    private val mThreadPool: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }

    fun copyAssetsToStorage(
        assets: Array<String>,
        fileDir: String,
        context: Context,
        loadSuccess: (String) -> Unit
    ) {
        val buffSize = 1024 * 4
        val buffer = ByteArray(buffSize)
        var fileDst: String
        var fis: InputStream
        var fos: FileOutputStream
        var bytesRead: Int
        for (i in assets.indices) {
            fileDst = fileDir + "/" + assets[i]
            try {
                // An existing file is kept as it is, even one written by an earlier run, and its
                // path still goes to loadSuccess.
                if (!File(fileDst).exists()) {
                    if (!File("$fileDir/").exists()) {
                        File("$fileDir/").mkdirs()
                    }
                    fis = context.assets.open(assets[i])
                    fis.use {
                        fos = FileOutputStream(fileDst)
                        fos.use {
                            bytesRead = fis.read(buffer)
                            // Copies until read returns -1 at the end of the stream.
                            while (bytesRead > 0) {
                                fos.write(buffer, 0, bytesRead)
                                bytesRead = fis.read(buffer)
                            }
                            fos.close()
                        }
                        fis.close()
                    }
                }
            } catch (e: Exception) {
                Log.i("FileUtil", "copyAssetsToStorage", e)
                // Deletes the partly written file so a later call does not skip it as already
                // present. Then the whole loop stops: later entries are neither copied nor
                // reported.
                File(fileDst).delete()
                return
            }
            // Runs for each path, including skipped ones, but not for a failed copy.
            loadSuccess.invoke(fileDst)

        }
    }

    fun copyRawToStorage(
        assets: IntArray,
        context: Context,
        fileDir: String,
        loadSuccess: (String) -> Unit
    ) {
        val buffSize = 1024 * 4
        val buffer = ByteArray(buffSize)
        var fileDst: String
        var fis: InputStream
        var fos: FileOutputStream
        var bytesRead: Int
        for (i in assets.indices) {
            // The file name is the resource entry name without extension. For example, the id for
            // raw/intro.mp4 gives fileDir/intro.
            fileDst = fileDir + "/" + context.resources.getResourceEntryName(assets[i])
            try {
                if (!File(fileDst).exists()) {
                    if (!File("$fileDir/").exists()) {
                        File("$fileDir/").mkdirs()
                    }
                    Log.i("FileUtil", "copyRawToStorage ${fileDst}")
                    fis = context.resources.openRawResource(assets[i])
                    fis.use {
                        fos = FileOutputStream(fileDst)
                        fos.use {
                            bytesRead = fis.read(buffer)
                            while (bytesRead > 0) {
                                fos.write(buffer, 0, bytesRead)
                                bytesRead = fis.read(buffer)
                            }
                            fos.close()
                        }
                        fis.close()
                    }
                }
            } catch (e: Exception) {
                Log.i("FileUtil", "copyRawToStorage", e)
                // As in copyAssetsToStorage, a failure deletes the partial file and ends the loop
                // early.
                File(fileDst).delete()
                return
            }
            loadSuccess.invoke(fileDst)
        }
    }

    fun copyAssetsAsync(
        context: Context,
        dir: String,
        files: Array<String>,
        loadSuccess: (String) -> Unit
    ) {
        // Returns at once; the copy and every loadSuccess call happen on the executor thread.
        mThreadPool.execute {
            copyAssetsToStorage(files, dir, context, loadSuccess)
        }
    }

    fun copyRawAsync(
        context: Context,
        targetDir: String,
        rawIds: IntArray,
        loadSuccess: (String) -> Unit
    ) {
        mThreadPool.execute {
            copyRawToStorage(rawIds, context, targetDir, loadSuccess)
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // 获取文件的md5
    /////////////////////////////////////////////////////////////////////////
    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    /**
     * 转换字节数组为16进制字串
     *
     * @param bytes 字节数组
     * @return 16进制字串
     */
    private fun bytesToHex(bytes: ByteArray): String {
        return toHexString(bytes, 0, bytes.size)
    }

    /**
     * 转换字节数组为高位在前的16进制字串
     *
     * @param src 字节数组
     * @param l   起始位置
     * @return 16进制字串
     */
    private fun toHexString(
        src: ByteArray,
        l: Int, len: Int
    ): String {
        // Each byte becomes two characters, so the capacity is exact. l is the start index and len
        // is the number of bytes.
        val r = StringBuffer(len * 2)
        val ml = l + len
        for (i in l until ml) {
            appendHexPair(src[i], r)
        }
        return r.toString()
    }

    /**
     * 追加一个字节的两位16进制字符，高位在前
     */
    private fun appendHexPair(bt: Byte, stringBuffer: StringBuffer) {
        // Masks before shifting, so a negative byte, which toInt sign-extends, still gives a
        // single digit. Byte 0xAF (-81): (0xFFFFFFAF and 0xf0) ushr 4 = 10, giving 'a', and 0xAF
        // and 0xf = 15, giving 'f'.
        val high = HEX_DIGITS[(bt.toInt() and 0xf0) ushr 4]
        val low = HEX_DIGITS[bt.toInt() and 0xf]
        stringBuffer.append(high)
        stringBuffer.append(low)
    }

    /**
     * Returns null for a missing path, a directory, an empty file, or any error while reading.
     * Otherwise it returns the 32-character lowercase hex MD5 of the whole content.
     */
    fun getFileMd5(file: File): String? {
        if (file.exists() && file.isFile && file.length() > 0) {
            var `in`: FileInputStream? = null
            try {
                val digester = MessageDigest.getInstance("MD5")
                `in` = FileInputStream(file)
                val bytes = ByteArray(4096)
                var byteCount: Int
                while (`in`.read(bytes)
                        .also { byteCount = it } != -1
                ) {
                    digester.update(bytes, 0, byteCount)
                }
                // Closed here and again in finally; closing a FileInputStream a second time has no
                // further effect.
                `in`.close()
                return bytesToHex(digester.digest() ?: return null)
            } catch (t: Throwable) {
                t.printStackTrace()
            } finally {
                if (`in` != null) {
                    try {
                        `in`.close()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }
        return null
    }
}
