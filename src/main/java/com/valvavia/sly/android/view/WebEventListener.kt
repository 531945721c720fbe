/*
 * Receives named web events with string data; implementers count as inactive unless they override
 * isActive.
 */
package com.valvavia.sly.android.view

interface WebEventListener {
    fun onWebEvent(eventName: String, eventData: String)
    fun isActive(): Boolean {
        return false
    }
}
