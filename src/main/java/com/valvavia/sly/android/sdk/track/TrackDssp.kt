package com.valvavia.sly.android.sdk.track

import com.blankj.utilcode.util.GsonUtils
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI

/**
 * Reports a cloud-game tracking bean (boot, quality) through the analytics SDK: the bean's class
 * name is the event name and its fields go as JSON in the value.
 */
object TrackDssp {

    /** Does nothing for a null bean. */
    @JvmStatic
    fun trackEvent(event: Any?) {
        event ?: return
        val name = event.javaClass.simpleName
        ValvaviaDataAPI.sharedInstance().onEvent(null, null, name, "log", name, GsonUtils.toJson(event))
    }
}
