/*
 * Keeps, per game key, the last downloaded resource version in the "res_cache" SharedPreferences
 * file through SPUtils; the single instance and its preference handle are each created lazily,
 * under a lock, on first use.
 */
package com.valvavia.sly.android.util

import com.blankj.utilcode.util.SPUtils

/**
 * The resource version last downloaded for each game key; "" when none is stored.
 */
class ResCacheManager private constructor() {

    companion object {
        private const val PREF_FILE_NAME = "res_cache"

        @JvmStatic
        val instance: ResCacheManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ResCacheManager()
        }
    }

    private val sp: SPUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SPUtils.getInstance(PREF_FILE_NAME)
    }

    fun getCachedVersion(key: String): String {
        return sp.getString(key, "")
    }

    fun saveVersion(key: String, version: String?) {
        sp.put(key, version)
    }

    /**
     * After removal, getCachedVersion returns its default "" for this key again.
     */
    fun removeVersion(key: String) {
        sp.remove(key)
    }
}
