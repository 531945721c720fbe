package com.valvavia.sly.android.http

/**
 * Kotlin object, so a single shared instance; it declares no members.
 */
object HttpUtil
