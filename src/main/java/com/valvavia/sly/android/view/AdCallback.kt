/*
 * Ad host callback: implementers must handle visibility changes and events, while the other
 * methods default to false or to nothing.
 */
package com.valvavia.sly.android.view

interface AdCallback {
    fun isAdBlocked(): Boolean {return false}
    fun onAdVisibilityChanged(show: Boolean)
    fun isAdShowing(): Boolean {
        return false
    }

    fun onAdEvent(eventType:String, payload: String)
    fun onAdClosed() {
    }
}
