package com.valvavia.sly.android.jsbridge

/**
 * The answer channel of one bridge call: [send] hands the answer back to the side that called.
 */
fun interface BridgeCallback {
    fun send(data: String?)
}
