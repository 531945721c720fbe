package com.valvavia.sly.android.sdk.http

/**
 * The cloud-game SDK's copy of the JSON envelope of an API answer; the views read only [data].
 */
class ResponseItem<T> {
    var data: T? = null
}
