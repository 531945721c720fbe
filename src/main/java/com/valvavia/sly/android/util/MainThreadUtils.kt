/*
 * Runs work on the main thread through one shared Handler bound to the main Looper.
 */
package com.valvavia.sly.android.util

import android.os.Handler
import android.os.Looper

object MainThreadUtils {

    val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(runnable: Runnable) {
        if (isMainThread()) {
            // On the main thread the runnable runs before this method returns; from any other
            // thread it is queued and runs later.
            runnable.run()
        } else {
            post(runnable)
        }
    }

    fun isMainThread(): Boolean {
        return Looper.getMainLooper().thread === Thread.currentThread()
    }

    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    fun postDelayed(runnable: Runnable, delay: Long) {
        mainHandler.postDelayed(runnable, delay)
    }

    /**
     * Only pending posts of this same Runnable instance are removed.
     */
    fun removeCallbacks(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }
}
