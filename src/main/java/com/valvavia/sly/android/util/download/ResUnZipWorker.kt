/*
 * Runs as a WorkManager job that unzips the archive at the input path into the input directory and
 * then deletes the archive. A missing path or an unzip that yields no files fails the job.
 */
package com.valvavia.sly.android.util.download

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.ZipUtils
import com.blankj.utilcode.util.FileUtils

/**
 * @desc 资源文件解压zip后台线程
 */

class ResUnZipWorker(context: Context, private val workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    companion object {
        const val KEY_FILE_PATH = "file_path"
        const val KEY_DOWNLOAD_DIR = "download_dir"
    }

    override fun doWork(): Result {
        val filePath = workerParameters.inputData.getString(KEY_FILE_PATH);
        if (filePath.isNullOrEmpty()) return Result.failure()

        val downLoadDir = workerParameters.inputData.getString(KEY_DOWNLOAD_DIR);
        val result = ZipUtils.unzipFile(filePath, downLoadDir)
        // ZipUtils returns the extracted files, and both null and an empty list count as failure,
        // so the archive is only deleted after at least one file came out.
        if (result == null || result.isEmpty()) {
            return Result.failure()
        }
        FileUtils.delete(filePath)
        return Result.success()
    }
}
