/*
 * Runs cancellable background tasks and unpacks zip archives. post stores each task in a map of
 * weak references keyed by the task's key and hands it to ThreadUtil. cancel looks a task up by a
 * file's absolute path, so it only finds tasks whose key matches that path. unzip empties or
 * creates an output folder beside the archive and writes every entry into it. entryFile checks
 * each entry's path before anything is written.
 */
package com.valvavia.sly.android.compress.zip

import android.util.Log
import com.valvavia.splay.android.util.ThreadUtil
import im.TaskHolder
import org.xutils.common.util.FileUtil
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.zip.ZipFile

object ZipUtil {

    const val TAG = "ZipUtil"

    /**
     * Weak references let a task be collected while it is still in the map, so a lookup can return
     * a reference whose get() is null.
     */
    val cache: HashMap<String?, WeakReference<TaskHolder.Task>> by lazy {
        HashMap()
    }

    /**
     * 取消指定任务
     */
    fun cancel(file: File?) {
        // A null file gives a null key, which the map still looks up. The entry is left in the map
        // after the task is cancelled.
        file?.absolutePath.apply {
            val weak = cache[this]
            weak?.get()?.apply {
                Log.i(TAG, "cancel file=${file?.path}, $this")
                ThreadUtil.removeCallbacks(this)
                // Clearing listener and callback stops a task that is already running from
                // reporting back.
                listener = null
                callback = null
            }
        }
    }

    /**
     * 释放指定文件相关的任务
     */
    fun destroy(file: File?) {
        Log.i(TAG, "destroy file=${file?.path}")
        cancel(file)
    }

    fun post(task: TaskHolder.Task) {
        Log.i(TAG, "post=${task.key}")
        // A later task with the same key replaces the earlier one, which can then no longer be
        // cancelled through this map.
        cache[task.key] = WeakReference(task)
        ThreadUtil.post(false, task = task)
    }

    /**
     * 解压zip到指定路径下
     * @param zipFile zip文件
     * @param fileName 解压后文件存放的目录名
     * @return 解压后文件存放的路径
     */
    @Throws(IOException::class)
    fun unzip(zipFile: File, fileName: String? = null): String {
        // Returns an empty string, without reading the archive, when the file has no parent
        // folder.
        val parent = zipFile.parentFile ?: return ""
        // For example, /data/a.zip with no fileName gives /data/a.zip/ as the output folder.
        val outDir = parent.absolutePath + "${File.separator}${fileName ?: zipFile.name}${File.separator}"
        File(outDir).apply {
            // Any existing contents of the output folder are deleted before extraction.
            if (exists() && isDirectory) {
                listFiles()?.apply {
                    forEach {
                        Log.i(TAG, "unzip delete=${it}")
                        FileUtil.deleteFileOrDir(it)
                    }
                }
            }
            mkdirs()
        }
        Log.i(TAG, "unzip path=${zipFile.path}, outDir=$outDir")
        // use closes the archive even if an entry fails part way through.
        ZipFile(zipFile).use { zip ->
            val entries = zip.entries()
            for (entry in entries) {
                if (entry.isDirectory) {
                    Log.i(TAG, "unzip ___path=${File(outDir, entry.name)}")
                    entryFile(outDir, entry.name).mkdirs()
                } else {
                    Log.i(TAG, "unzip ______path=${File(outDir, entry.name)}")
                    val outFile = entryFile(outDir, entry.name)
                    outFile.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { bis ->
                        outFile.writeBytes(bis.readBytes())
                    }
                }
            }
        }
        return outDir
    }

    @Throws(IOException::class)
    private fun entryFile(outDir: String, name: String): File {
        val basePath = File(outDir).canonicalPath
        val target = File(outDir, name)
        val targetPath = target.canonicalPath
        // Canonical paths resolve ".." and symbolic links. An entry such as ../x, which resolves
        // outside outDir, is rejected before any file is created for it.
        if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
            throw IOException("Zip entry is outside of the target dir: $name")
        }
        return target
    }

}
