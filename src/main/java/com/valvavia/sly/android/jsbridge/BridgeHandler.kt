package com.valvavia.sly.android.jsbridge

/**
 * Handles a call the page makes by name: [data] as the page sent it, [callback] for the answer.
 */
fun interface BridgeHandler {
    fun handle(data: String?, callback: BridgeCallback)
}
