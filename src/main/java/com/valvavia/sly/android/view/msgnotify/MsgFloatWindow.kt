package com.valvavia.sly.android.view.msgnotify

import android.view.View
import android.view.ViewGroup

/**
 * Message float windows shown over the app, one per tag ("TOP" is the one at the top of the
 * screen).
 */
object MsgFloatWindow {

    /**
     * Told about the float window of a message.
     */
    interface FloatWindowCallback

    private val windows = HashMap<String, View>()

    fun show(tag: String) {
        windows[tag]?.visibility = View.VISIBLE
    }

    fun dismiss(tag: String) {
        val window = windows.remove(tag) ?: return
        (window.parent as? ViewGroup)?.removeView(window)
    }
}
