/*
 * Downloads files over HTTP into folders under the app's internal files directory, and can unpack
 * a downloaded archive in a background WorkManager job. One shared instance holds one OkHttp
 * client and a map from each URL to its running call and FileDownloader. An entry is added when a
 * download starts and removed by the wrapping listener on success or error. A second request for
 * the same URL while the first is running only replaces the listener. Failures delete the whole
 * target folder before the caller is told.
 */
package com.valvavia.sly.android.util.download

import androidx.work.Data
import androidx.work.WorkInfo
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import download.DownloadListener
import download.FileDownloader
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 文件下载服务类。
 */
class DownloadUtil {

    companion object {

        @JvmStatic
        fun getInstance(): DownloadUtil {
            // The holder object is initialised on first access, so the instance and its client are
            // created on the first getInstance call.
            return SingletonHolder.instance
        }
    }

    private object SingletonHolder {

        val instance = DownloadUtil()
    }

    private val httpClient: OkHttpClient = OkHttpClient
        .Builder()
        .connectTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)
        .build()

    private val requestQueue: MutableMap<String, Pair<Call, FileDownloader>> =
        mutableMapOf()

    fun getFilesPath(): String {
        return Utils.getApp().filesDir.canonicalPath
    }

    /**
     * Creates the folder and any missing parents; for example, suffix "games" gives a games folder
     * inside the files directory.
     */
    private fun getDownloadFolder(suffix: String): String {
        val path = getFilesPath() + File.separator + suffix
        val dest = File(path)
        if (!dest.exists()) {
            dest.mkdirs()
        }
        return dest.canonicalPath
    }

    /**
     * Free bytes on the files directory's volume, read once when a download starts and passed to
     * the FileDownloader.
     */
    private fun getFreeStorage(): Long {
        return Utils.getApp().filesDir.freeSpace
    }

    fun download(
        folderName: String,
        url: String,
        listener: DownloadListener?
    ) {
        // 目标文件名与目录
        val destFileName: String = FileUtils.getFileName(url)
        // Created even when this URL is already downloading, although the running downloader keeps
        // the folder and file name it was started with.
        val destFolder = getDownloadFolder(folderName)

        val request = Request
            .Builder()
            .url(url)
            .build()
        val localDownloadListener = object : DownloadListener {
            override fun onProgress(progress: Float, readBytes: Long, totalBytes: Long) {
                listener?.onProgress(progress, readBytes, totalBytes)
            }

            override fun onSuccess(downloadFile: File?) {
                requestQueue.remove(url)
                listener?.onSuccess(downloadFile)
            }

            override fun onError(errorCode: Int) {
                requestQueue.remove(url)
                // 下载错误, 删除下载目录
                FileUtils.delete(destFolder)
                listener?.onError(errorCode)
            }
        }
        if (!requestQueue.containsKey(url)) {
            val call = httpClient.newCall(request)

            val fileDownloader =
                FileDownloader(destFolder, destFileName, getFreeStorage())
            fileDownloader.listener = localDownloadListener
            call.enqueue(fileDownloader)

            requestQueue[url] = Pair(call, fileDownloader)
        } else {
            // 已在下载中, 更换监听
            requestQueue[url]?.second?.listener = localDownloadListener
        }
    }

    fun downloadAndExtract(
        folderName: String,
        url: String,
        listener: DownloadListener? = null
    ) {
        // 目标文件名与目录
        val destFileName: String = FileUtils.getFileName(url)
        val destFolder = getDownloadFolder(folderName)

        val request = Request
            .Builder()
            .url(url)
            .build()
        val localDownloadListener = object : DownloadListener {
            override fun onProgress(progress: Float, readBytes: Long, totalBytes: Long) {
                listener?.onProgress(progress, readBytes, totalBytes)
            }

            // Here success means only that the archive arrived; the caller's onSuccess fires after
            // unzipping, with the folder rather than the archive file.
            override fun onSuccess(downloadFile: File?) {
                requestQueue.remove(url)
                // 下载成功, 解压文件
                val filePath = downloadFile?.absolutePath
                if (filePath.isNullOrEmpty()) {
                    // A missing file path is reported as error code 0, the same code used when
                    // unzipping fails.
                    listener?.onError(0)
                    return
                }

                unzipInBackground(
                    filePath,
                    destFolder,
                    listener
                )
            }

            override fun onError(errorCode: Int) {
                requestQueue.remove(url)
                // 下载错误, 删除压缩包目录
                FileUtils.delete(destFolder)
                listener?.onError(errorCode)
            }
        }
        if (!requestQueue.containsKey(url)) {
            val call = httpClient.newCall(request)

            val fileDownloader =
                FileDownloader(destFolder, destFileName, getFreeStorage())
            fileDownloader.listener = localDownloadListener
            call.enqueue(fileDownloader)

            requestQueue[url] = Pair(call, fileDownloader)
        } else {
            // 已在下载中, 更换监听
            requestQueue[url]?.second?.listener = localDownloadListener
        }
    }

    private fun unzipInBackground(
        filePath: String,
        downloadDir: String,
        listener: DownloadListener? = null
    ) {
        // 解压文件
        val data = Data.Builder().apply {
            // These key names must match what ResUnZipWorker reads from its input data.
            putString("file_path", filePath)
            putString("download_dir", downloadDir)
        }

        // A cancelled unzip job reaches neither branch, so the listener hears nothing.
        AsyncWorkUtils.execute<ResUnZipWorker>(Utils.getApp(), data) { info ->
            if (info.state == WorkInfo.State.SUCCEEDED) {
                listener?.onSuccess(File(downloadDir))
            } else if (info.state == WorkInfo.State.FAILED) {
                // 解压错误, 删除压缩包目录
                FileUtils.delete(downloadDir)
                listener?.onError(0)
            }
        }
    }

    /**
     * Only cancels the call; the map entry stays until the downloader's listener removes it, and a
     * null or unknown URL does nothing.
     */
    fun cancel(url: String?) {
        requestQueue[url]?.apply {
            first.cancel()
        }
    }

    fun cancelAll() {
        // Cancels every tracked call without clearing requestQueue.
        requestQueue.values.map {
            it.first
        }.forEach {
            it.cancel()
        }
    }
}
