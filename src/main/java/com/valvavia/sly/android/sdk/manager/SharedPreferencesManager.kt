package com.valvavia.sly.android.sdk.manager

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/**
 * The SDK's stored settings: the client type ("android", "tv", ...) and the wallpaper switch
 * sent with the login packet.
 */
class SharedPreferencesManager private constructor() {

    private val prefs: SharedPreferences
        get() = Utils.getApp().getSharedPreferences("sly_sdk", Context.MODE_PRIVATE)

    var clientType: String?
        get() = prefs.getString("client_type", null)
        set(value) = prefs.edit().putString("client_type", value).apply()

    var wallpaper: Int
        get() = prefs.getInt("wallpaper", 0)
        set(value) = prefs.edit().putInt("wallpaper", value).apply()

    companion object {
        private val instance = SharedPreferencesManager()

        @JvmStatic
        fun getInstance(): SharedPreferencesManager = instance
    }
}
