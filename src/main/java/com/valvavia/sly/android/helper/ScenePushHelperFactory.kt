/*
 * Creates a fresh ScenePushHelper on every call; no instance is cached.
 */
package com.valvavia.sly.android.helper

object ScenePushHelperFactory : () -> ScenePushHelper {
    override fun invoke(): ScenePushHelper {
        return ScenePushHelper()
    }
}
