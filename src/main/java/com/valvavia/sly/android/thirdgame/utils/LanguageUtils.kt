package com.valvavia.sly.android.thirdgame.utils

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * The app's language in the form the game SDK keys its texts by: language-COUNTRY ("zh-CN",
 * "en-US"), or just the language when the locale has no country.
 */
object LanguageUtils {

    @JvmStatic
    fun getLanguageCode(context: Context): String {
        val configuration = context.resources.configuration
        val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            configuration.locale
        }
        return if (locale.country.isNullOrEmpty()) locale.language else "${locale.language}-${locale.country}"
    }
}
