/*
 * Returns false on every call and keeps no state.
 */
package com.valvavia.sly.android.activity

internal object LoggingEnableInitializer : () -> Boolean {
    override fun invoke(): Boolean = false
}
