package com.valvavia.sly.android.controller

import android.content.res.Configuration

/**
 * Hands configuration changes on to its listeners.
 */
interface ActivityListenerHost {
    fun dispatchReady()

    fun onConfigurationChanged(newConfig: Configuration)

    fun addListener(listener: ErrorListener)

    fun removeListener(listener: ErrorListener)

    /**
     * Every callback is a no-op, so listeners override only what they use.
     */
    interface ErrorListener {
        fun onReady() {
        }

        fun onConfigChanged(configuration: Configuration?) {
        }

        fun onFontOrDensityChanged() {
        }

        fun onScreenSizeChanged() {
        }

        fun onNightModeChanged(isNight: Boolean) {
        }
    }
}
