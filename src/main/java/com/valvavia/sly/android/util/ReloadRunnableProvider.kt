package com.valvavia.sly.android.util

/**
 * Each call builds a new AppUtil.FloatWindowTask instead of returning a shared one.
 */
internal val ReloadRunnableProvider: () -> AppUtil.FloatWindowTask = {
	AppUtil.FloatWindowTask()
}
