package com.valvavia.sly.android.sdk.manager

/**
 * The server environment the SDK talks to; [value] is the string handed to initialize.
 */
enum class Environment(val value: String) {
    PRODUCTION("production")
}
