package com.valvavia.sly.android.sdk.http

/**
 * The answer of one HttpClient.post: the body as text on success, the failure otherwise (by
 * default only printed). Called on the main thread.
 */
abstract class StringCallback {
    abstract fun onSuccess(response: String?)

    open fun onError(e: Throwable?) {
        e?.printStackTrace()
    }
}
