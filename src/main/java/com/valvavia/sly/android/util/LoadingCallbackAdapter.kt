package com.valvavia.sly.android.util

/**
 * Uses the default behaviour of every [RequestLoadingCallback] method.
 */
class LoadingCallbackAdapter : RequestLoadingCallback
