package com.valvavia.sly.android.sdk.util

import android.util.Log

/**
 * The SDK's log: writes to logcat only after SlySdk.debug(true) (setDebug) switched it on.
 */
object LogUtils {

    private var debug = false

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun i(tag: String?, msg: String?) {
        if (debug) Log.i(tag, msg.toString())
    }

    fun d(tag: String?, msg: String?) {
        if (debug) Log.d(tag, msg.toString())
    }
}
