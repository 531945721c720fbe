/*
 * Singleton factory function whose every call builds a new ScenePushHelper, since nothing is
 * cached here.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.helper.ScenePushHelper

internal object ScenePushHelperInitializer : () -> ScenePushHelper {

    override fun invoke(): ScenePushHelper {
        return ScenePushHelper()
    }
}
