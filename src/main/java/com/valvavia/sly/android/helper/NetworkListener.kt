/*
 * Receives true when a matching network becomes available and false when one is lost.
 */
package com.valvavia.sly.android.helper

interface NetworkListener {
    fun onConnectionChanged(isAvailable: Boolean)
}
