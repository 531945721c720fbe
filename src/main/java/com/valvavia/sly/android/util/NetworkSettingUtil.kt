package com.valvavia.sly.android.util

import android.content.Intent
import android.provider.Settings
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/**
 * Opens the system network settings.
 */
object NetworkSettingUtil {

    /** [newTask] starts the settings screen in its own task (needed without an activity at hand). */
    @JvmStatic
    fun openSetting(newTask: Boolean) {
        val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            (ActivityUtils.getTopActivity() ?: Utils.getApp()).startActivity(intent)
        } catch (e: Exception) {
            Utils.getApp().startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
