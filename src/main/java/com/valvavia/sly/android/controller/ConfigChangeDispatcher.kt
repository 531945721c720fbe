/*
 * Tracks the last seen density, font scale, smallest screen width and night-mode bit, and fans
 * configuration changes out to registered listeners as targeted callbacks. onConfigurationChanged
 * always sends onConfigChanged first, then compares the new values with the stored ones to decide
 * which further callbacks fire. A snapshot of the listener list is taken once per dispatch, and
 * each listener is re-checked against the live list, so one removed mid-dispatch is skipped. A
 * listener added mid-dispatch waits for the next call.
 */
package com.valvavia.sly.android.controller

import android.content.Context
import android.content.res.Configuration
import com.valvavia.sly.android.controller.ActivityListenerHost
import com.valvavia.sly.android.controller.ActivityListenerHost.ErrorListener

class ConfigChangeDispatcher(private val context: Context) : ActivityListenerHost {

    private val listeners = mutableListOf<ErrorListener>()
    private var configuration = Configuration()
    private var densityDpi = 0
    private var smallestScreenWidthDp = 0
    private var fontScale = 0f
    //当前UI状态，参考 Configuration.UI_MODE_NIGHT_NO Configuration.UI_MODE_NIGHT_YES
    private var uiMode = 0

    /**
     * Seeds the stored values from the current configuration so the first change is compared
     * against real values, not zeros.
     */
    init {
        context.resources.configuration.let {
            fontScale = it.fontScale
            densityDpi = it.densityDpi
            smallestScreenWidthDp = it.smallestScreenWidthDp
            uiMode = it.uiMode and Configuration.UI_MODE_NIGHT_MASK
        }
    }

    override fun dispatchReady() {
        // The list is copied because a listener may add or remove listeners from inside its
        // callback.
        val copy = ArrayList(listeners)
        copy.toList().forEach {
            if (listeners.contains(it))
                it.onReady()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val copy = ArrayList(listeners)
        copy.toList().forEach {
            if (listeners.contains(it))
                it.onConfigChanged(newConfig)
        }

        val fontScale = newConfig.fontScale
        val densityDpi = newConfig.densityDpi
        val uiMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // A night-mode flip also triggers onFontOrDensityChanged. For example, switching from
        // night no to night yes sends onConfigChanged, then onFontOrDensityChanged, then
        // onNightModeChanged(true).
        val isUIMode = uiMode != this.uiMode
        if (densityDpi != this.densityDpi
            || fontScale != this.fontScale
            || isUIMode) {
            copy.toList().forEach {
                if (listeners.contains(it))
                    it.onFontOrDensityChanged()
            }
            // Stored values are updated only after the listeners run, so this.uiMode keeps the old
            // value until the night-mode block below.
            this.densityDpi = densityDpi
            this.fontScale = fontScale
        }
        val smallestScreenWidthDp = newConfig.smallestScreenWidthDp
        if (smallestScreenWidthDp != this.smallestScreenWidthDp) {
            this.smallestScreenWidthDp = smallestScreenWidthDp
            copy.toList().forEach {
                if (listeners.contains(it))
                    it.onScreenSizeChanged()
            }
        }
        if (isUIMode) {
            // uiMode is saved here and not in the font/density block, so isUIMode stays valid for
            // both blocks.
            this.uiMode = uiMode
            copy.toList().forEach {
                if (listeners.contains(it))
                    it.onNightModeChanged(uiMode == Configuration.UI_MODE_NIGHT_YES)
            }
        }
        this.configuration = Configuration(newConfig)
    }

    override fun addListener(listener: ErrorListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: ErrorListener) {
        listeners.remove(listener)
    }

}
