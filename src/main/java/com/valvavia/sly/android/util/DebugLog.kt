package com.valvavia.sly.android.util

import android.util.Log

/**
 * Debug log lines, with the default tag or a given one.
 */
object DebugLog {
    private const val TAG = "DebugLog"

    @JvmStatic
    fun log(msg: String?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun log(tag: String?, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun stackTraceOf(throwable: Throwable?): String {
        return Log.getStackTraceString(throwable)
    }
}
