package com.valvavia.common.util

import android.app.Activity

import com.blankj.utilcode.util.Utils

/**
 * Attached to the bind auth page; onActivityResumed closes the helper's loading dialog.
 */
class BindAuthActivityCallbacks(private val host: Login) : Utils.ActivityLifecycleCallbacks() {
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        host.dismissLoading()
    }
}
