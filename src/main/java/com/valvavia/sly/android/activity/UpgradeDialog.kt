/*
 * Upgrade dialog that logs an event when it is created: a start event with the current and target
 * version codes while upgrading, or an open event otherwise.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.LayoutDialog
import com.valvavia.sly.android.util.EventReporter
import org.json.JSONObject

class UpgradeDialog constructor(context: Context, private val isUpgrading: Boolean) : LayoutDialog(context, R.style.BaseDialog, R.layout.dialog_custom_upgrade_dark) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isUpgrading) {
            val extrasMap = JSONObject()
            extrasMap.put("cVSN", AppUtils.getAppVersionCode().toString())
            // Reads the target code cached by the version check, and if it is absent,
            // JSONObject.put with null leaves the tVSN key out.
            extrasMap.put("tVSN", CacheMemoryStaticUtils.get<Any>("new_version_code"))
            EventReporter.logEvent("versionupdate_start", params = extrasMap)
        } else {
            EventReporter.logEvent("versionupdate_open")
        }

    }
}
