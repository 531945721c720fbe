/*
 * Static wrappers over EventBus.getDefault(), callable from Java through @JvmStatic. postSticky
 * keeps the last event of each type for subscribers that register later.
 */
package com.valvavia.sly.android.eventbus

import org.greenrobot.eventbus.EventBus

/**
 * Posts and subscribes through the default EventBus.
 */
object EventBusUtil {
    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    @JvmStatic
    fun postSticky(event: Any) {
        EventBus.getDefault().postSticky(event)
    }

    @JvmStatic
    fun register(subscriber: Any) {
        EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }
}
