package com.valvavia.sly.android.common

/**
 * Events of the signalling socket. Every callback is a no-op, so listeners override only what
 * they use.
 */
open class SignalSocketListener {
    open fun onOpen() {
    }

    open fun onMessage(message: String?) {
    }

    open fun onClose(code: Int, reason: String?) {
    }
}
