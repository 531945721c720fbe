/*
 * Runs Runnables on the main thread through MainThreadUtils or on one shared background
 * HandlerThread, optionally after a delay.
 */
package com.valvavia.splay.android.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import com.valvavia.sly.android.util.MainThreadUtils

object ThreadUtil {
    /**
     * Created and started on first use under a lock; nothing here ever stops it.
     */
    private val backgroundThread by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        HandlerThread("ZipUtil", Process.THREAD_PRIORITY_BACKGROUND)
            .apply { start() }
    }

    private val backgroundHandler by lazy {
        Handler(backgroundThread.looper)
    }


    fun post(
        isMainThread: Boolean = true,
        /**
         * in millisecond
         */
        delay: Long = 0L,
        task: Runnable
    ) {

        if (isMainThread) {
            // A delay of zero or less takes the undelayed path.
            if (delay <= 0) {
                MainThreadUtils.runOnMainThread(task)
            } else {
                MainThreadUtils.postDelayed(task, delay)
            }
        } else {
            if (delay <= 0) {
                backgroundHandler.post(task)
            } else {
                backgroundHandler.postDelayed(task, delay)
            }
        }
    }

    /**
     * Removes the task from both queues, so callers need not remember which thread they posted to.
     */
    fun removeCallbacks(task: Runnable) {
        backgroundHandler.removeCallbacks(task)
        MainThreadUtils.removeCallbacks(task)
    }

}
