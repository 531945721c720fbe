/*
 * Throttles clicks: onClick forwards to onFastClick only when at least intervalMs milliseconds of
 * wall-clock time have passed since the last forwarded click.
 */
package com.valvavia.sly.android.listener

import android.view.View
import callback.ClickListener
import java.io.Serializable

open abstract class OnClickFastListenerV3(
    val intervalMs: Long = 1000
) : View.OnClickListener, Serializable, ClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= intervalMs) {
            lastClickTime = currentTime
            onFastClick(view)
        }
    }

    abstract fun onFastClick(view: View?)
}
