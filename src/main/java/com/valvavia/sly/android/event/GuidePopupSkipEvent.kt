/*
 * Signals that a guide popup was skipped, keyed by an integer type with optional untyped
 * arguments.
 */
package com.valvavia.sly.android.event

open class GuidePopupSkipEvent(var type: Int, var args: Any? = null) : MessageEvent() {
}
