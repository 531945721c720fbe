/*
 * Holds the SDK's process-wide state in two places. The companion keeps what initialize stores:
 * the application context, app id, key, channel and environment, and it writes the client type to
 * SharedPreferencesManager. The single instance from getInstance keeps the host's image loader and
 * the registered token and client id. All setters are private, so these values change only through
 * initialize, addImageLoader and register.
 */
package com.valvavia.sly.android.sdk.manager

import android.content.Context
import com.valvavia.sly.android.sdk.util.LogUtils

/**
 * The SDK's state behind SlySdk: the app/channel settings given to initialize, the host's image
 * loader and the registered user (token and client id).
 */
class SdkManager private constructor() {

    var imageLoader: ImageLoader? = null
        private set

    var token: String? = null
        private set

    var clientId: String? = null
        private set

    fun addImageLoader(imageLoader: ImageLoader) {
        this.imageLoader = imageLoader
    }

    fun register(token: String, clientId: String) {
        this.token = token
        this.clientId = clientId
        LogUtils.i("SdkManager", "register: $clientId")
    }

    /**
     * Registration depends only on a non-empty token; an empty clientId still counts as
     * registered.
     */
    fun isRegister(): Boolean = !token.isNullOrEmpty()

    companion object {
        private val instance = SdkManager()

        var appContext: Context? = null
            private set
        var appId: String = ""
            private set
        var appKey: String = ""
            private set
        var channelId: String = ""
            private set
        var environment: String = Environment.PRODUCTION.value
            private set

        @JvmStatic
        fun getInstance(): SdkManager = instance

        @JvmStatic
        fun initialize(
            context: Context, appId: String, appKey: String, channelId: String,
            clientType: String, environment: String
        ) {
            // The application context is stored instead of the one passed in, so an Activity
            // passed here is not held.
            appContext = context.applicationContext
            this.appId = appId
            this.appKey = appKey
            this.channelId = channelId
            this.environment = environment
            SharedPreferencesManager.getInstance().clientType = clientType
        }
    }
}
