package com.valvavia.sly.android.sdk.listener

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores repeated clicks: a click within [INTERVAL_MS] of the last accepted
 * one is dropped, and only accepted clicks reach [onFastClick].
 */
abstract class OnClickFastListener : View.OnClickListener {

    companion object {
        const val INTERVAL_MS = 1000L
    }

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < INTERVAL_MS) return
        lastClickTime = now
        onFastClick(v)
    }

    abstract fun onFastClick(v: View?)
}
