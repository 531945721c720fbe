/*
 * Single entry point that configures the SDK through chained calls, most of which return the same
 * object. Initialization hands the context, credentials and environment to SdkManager and then
 * seeds a default GlobalGameConfig only when none is stored, so later reads find one.
 * Registration, the image loader and the registered check go through SdkManager.getInstance(),
 * while game config reads and writes go straight to AppUtils.
 */
package com.valvavia.sly.android.sdk

import android.content.Context
import com.valvavia.sly.android.sdk.bean.GlobalGameConfig
import com.valvavia.sly.android.sdk.manager.Environment
import com.valvavia.sly.android.sdk.manager.ImageLoader
import com.valvavia.sly.android.sdk.manager.SdkManager
import com.valvavia.sly.android.sdk.util.AppUtils
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.http.HttpClient
import com.valvavia.sly.android.sdk.http.HttpConfig

object SlySdk {

    /**
     * Returns this so calls can chain, for example
     * SlySdk.debug(true).addImageLoader(loader).initialize(context).
     */
    fun addImageLoader(imageLoader: ImageLoader): SlySdk {
        SdkManager.getInstance().addImageLoader(imageLoader)
        return this
    }

    /**
     * config http
     */
    fun configHttp(): HttpConfig = HttpClient.init()

    /**
     * debug log switch
     */
    fun debug(debug: Boolean): SlySdk {
        LogUtils.setDebug(debug)
        return this
    }

    /**
     * init
     */
    fun initialize(
        context: Context,
        appId: String = "",
        appKey: String = "",
        channelId: String = "",
        clientType: String = "android",
        environment: String = Environment.PRODUCTION.value,
    ): SlySdk {
        // The manager is set up first; the config step after it fills a missing config and never
        // overwrites a stored one.
        SdkManager.initialize(
            context,
            appId,
            appKey,
            channelId,
            clientType,
            environment
        )
        // A first game config (its defaults) for the panel and the settings page to mark and keep choices in.
        if (getGlobalGameConfig() == null) saveGlobalGameConfig(GlobalGameConfig())
        return this
    }

    /**
     * 注册用户
     */
    fun register(token: String, clientId: String): SlySdk {
        // Forwards the token and client id unchanged; isRegister reports the result through the
        // same manager instance.
        SdkManager.getInstance().register(token, clientId)
        return this
    }

    /**
     * 是否已经注册
     */
    fun isRegister(): Boolean {
        return SdkManager.getInstance().isRegister()
    }

    /**
     * get global game config
     */
    fun getGlobalGameConfig(): GlobalGameConfig? = AppUtils.getGlobalGameConfig()

    /**
     * save global game config
     */
    fun saveGlobalGameConfig(config: GlobalGameConfig?) {
        // The config, null included, is passed unchanged to AppUtils.
        AppUtils.saveGlobalGameConfig(config)
    }
}
