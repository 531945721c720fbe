package com.valvavia.sly.android.util

import android.app.Activity
import com.valvavia.sly.android.activity.SlyActivity

/**
 * Base of the objects added to a WebView as its JavaScript interface; keeps the host activity.
 */
open class BaseJsBridge() {

    private var host: SlyActivity? = null

    open var activity: SlyActivity
        get() = host!!
        set(value) {
            host = value
        }

    constructor(activity: SlyActivity) : this() {
        host = activity
    }

    /**
     * The host activity, or null for a bridge made without one.
     */
    fun currentActivity(): Activity? {
        return host
    }
}
