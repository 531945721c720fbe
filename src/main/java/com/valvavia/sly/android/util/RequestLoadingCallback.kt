/*
 * Gives no-op defaults for the BaseView and DataRefreshable callbacks, so implementers override
 * only what they need. The loading indicator is off by default.
 */
package com.valvavia.sly.android.util

import base.BaseView
import com.valvavia.sly.android.util.DataRefreshable

interface RequestLoadingCallback : BaseView, DataRefreshable {
    override fun start(requestCode: Int) {
    }

    override fun isLoadingEnable(requestCode: Int): Boolean {
        return false
    }

    override fun end(requestCode: Int) {
    }

    fun requestData(requestCode: Int = 0) {
    }

    override fun error(throwable: Throwable?, requestCode: Int) {
    }
}
