/*
 * Watches a directory for new files and tells a listener once a new file can be decoded as an
 * image. A CREATE event records the name, notifies onScreenshotCreated at once and schedules
 * processing one second later. A CLOSE_WRITE event cancels that delayed call and processes the
 * file straight away. processFileName strips the ".pending-" prefix and skips repeats, then
 * checkScreenshot tries to decode the file and, if that fails, tries once more after six seconds.
 * fileName and lastFileName are shared between the observer thread and the main-thread handler,
 * and @Synchronized keeps their updates from interleaving.
 */
package com.valvavia.sly.android.common

import android.graphics.BitmapFactory
import android.os.FileObserver
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 用于注册一个FileObserver 来监听 path路径下图片的变化
 *主动数据处理：如果需要，文件名会被修改为去除.pending-的新文件名
 *防重复处理：维护lastFileName来记录上一次处理的文件，避免重复处理
 *文件名解析与修正：对于包含.pending-的文件名，通过分割并移除特定部分来修正文件名，
 *确保文件名的准确性
 */
class ScreenShotObserver(path: String) : FileObserver(path,
    FileObserver.ALL_EVENTS) {

    private val tag: String = "ScreenShotFileObserver"

    private var waiting: Boolean = false

    private var listener: ScreenShotListener? = null

    /**
     * Holds the raw name from the latest event until processFileName rewrites it in place.
     */
    private var fileName: String? = ""

    /**
     * If the CREATE fallback has already run, a later CLOSE_WRITE for the same name is ignored
     * here.
     */
    private var lastFileName: String? = ""

    /**
     * Names are joined to this by plain concatenation, so it must end with a path separator.
     */
    private var directory:String = path

    /**
     * Delayed runnables run on the main thread, not on the thread that delivers onEvent.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val createRunnable = Runnable {
        Log.d(tag, "由于某些手机保存有延迟且只监听到了CREATE事件，短暂延迟后主动数据处理")
        processFileName()
    }

    private val retryRunnable = Runnable {
        Log.d(tag, "由于某些手机保存有延迟且无法访问图片，延迟后再次数据处理")
        checkScreenshot()
    }

    @Synchronized
    override fun onEvent(event: Int, s: String?) {
        when (event) {
            FileObserver.CREATE -> {
                Log.d(tag, "CREATE = $event , s = $s")
                fileName = s
                waiting = true
                // 短暂延迟后主动处理
                handler.removeCallbacks(createRunnable)
                handler.postDelayed(createRunnable, TimeUnit.SECONDS.toMillis(1))
                // This path still carries the unprocessed name, so it may contain ".pending-".
                listener?.onScreenshotCreated(directory+fileName)
            }

            FileObserver.CLOSE_WRITE -> {
                Log.d(tag, "CLOSE_WRITE = $event , s = $s")
                fileName = s
                // 取消可能的延迟处理
                handler.removeCallbacks(createRunnable)
                processFileName()
            }
        }
    }

    @Synchronized
    fun processFileName(){
        fileName?.let {
            // Drops the first two dash-separated pieces, or keeps only the part after the dash when
            // there are just two, e.g. ".pending-shot.png" becomes "shot.png".
            if(it.contains(".pending-")){
                val split = it.split("-").toMutableList()
                if (split.size > 2) {
                    split.removeAt(0)
                    split.removeAt(0)
                    fileName = split.joinToString("-")
                }else{
                    fileName=split.lastOrNull()
                }
            }
        }
        if (lastFileName == fileName) {
            Log.d(tag, "screenShotFileName = $fileName same file")
        } else {
            lastFileName=fileName
            checkScreenshot(retry = true)
        }
    }

    @Synchronized
    fun checkScreenshot(retry: Boolean =false){
        val path=directory+fileName
        if (isImageReadable(path)) {
            waiting=false
            Log.d(tag, "screenShotFileName = $fileName")
            listener?.onScreenshotReady(path)
        } else {
            Log.d(tag, "screenShotFileName = $path file not read image")
            if(retry){
                // 无法读取图片文件则延迟后再次处理
                handler.removeCallbacks(retryRunnable)
                // retryRunnable calls checkScreenshot without retry, so the file gets at most one
                // extra check.
                handler.postDelayed(retryRunnable, TimeUnit.SECONDS.toMillis(6))
            }
        }
    }

    fun isImageReadable(fullPath: String): Boolean {
        val file = File(fullPath)
        if (!file.exists()) return false
        // decodeFile returns null for bytes that are not a decodable image, which rejects files
        // that are only partly written.
        return BitmapFactory.decodeFile(fullPath) != null
    }

    fun clearListener(){
        listener=null
    }

    fun setListener(callback: ScreenShotListener){
        listener = callback
    }

    interface ScreenShotListener{
        fun onScreenshotReady(filePath: String?)
        fun onScreenshotCreated(filePath: String?)
    }
}
