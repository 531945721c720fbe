/*
 * Relays package install and uninstall broadcasts to the default EventBus as EventMessage posts.
 * Any other action is ignored.
 */
package com.valvavia.sly.android.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.valvavia.sly.android.eventbus.EventMessage
import org.greenrobot.eventbus.EventBus

class AppPackageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A null dataString becomes the text "null" here instead of throwing. The whole data
        // string is posted, not a bare package name.
        val packageName: String = intent.dataString.toString()
        when (intent.action) {
            Intent.ACTION_PACKAGE_REMOVED -> { // 卸载
                EventBus.getDefault().post(EventMessage("EVENT_PACKAGE_REMOVED", packageName))
            }
            Intent.ACTION_PACKAGE_ADDED -> { // 安装
                EventBus.getDefault().post(EventMessage("EVENT_PACKAGE_ADDED", packageName))
            }
        }
    }
}
