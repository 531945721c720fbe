package com.valvavia.sly.android.sdk.http

/**
 * A failed cloud-game SDK request: the server's message and [errorCode].
 */
class ApiException(message: String?, val errorCode: Int) : Exception(message) {
    companion object {
        /** The connection to the game failed (the code the connect request reports, 8194). */
        const val CONNECT_FAILED = 8194
    }
}
