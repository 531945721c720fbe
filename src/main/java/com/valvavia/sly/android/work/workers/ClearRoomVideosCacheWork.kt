/*
 * Clears old room video cache under the app cache dir's "rooms" folder. Each subfolder whose name
 * parses as a yyyy-MM-dd date older than KEEP_DAYS is emptied and removed, and loose files there
 * are deleted whatever their age. Any exception stops the sweep and reports failure, including a
 * folder name that will not parse.
 */
package com.valvavia.sly.android.work.workers

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.FileUtils
import cache.CacheDirUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class ClearRoomVideosCacheWork(c: Context, wp: WorkerParameters) :
    Worker(c, wp) {

    override fun doWork(): Result {
        return try {
            val df = SimpleDateFormat("yyyy-MM-dd")
            val baseRoomDir = File(CacheDirUtil.getCacheDir(applicationContext), "rooms")
            baseRoomDir.listFiles()?.forEach {
                if (it.isDirectory) {
                    df.parse(it.name)?.let { pre ->
                        //删除KEEP_DAYS天前的存储文件
                        if (pre.before(Date(System.currentTimeMillis() - KEEP_DAYS * 24 * 60 * 60 * 1000))) {
                            FileUtils.deleteAllInDir(it)
                            // File.delete only removes an empty directory, so it runs after
                            // FileUtils.deleteAllInDir(it).
                            it.delete()
                        }
                    }
                } else if (it.isFile) {
                    it.delete()
                }
            }
            Log.i("Worker_clearRoomVideos", "doWork success")
            Result.success()
        } catch (e: Exception) {
            Log.e("Worker_clearRoomVideos", "delete roomFile", e)
            Result.failure()
        }
    }

    companion object {
        //保留N天的房间视频存储文件
        const val KEEP_DAYS = 3
    }
}
