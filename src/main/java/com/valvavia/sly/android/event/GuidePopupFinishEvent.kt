/*
 * Signals that a guide popup finished, keyed by an integer type and an optional subtype.
 */
package com.valvavia.sly.android.event

open class GuidePopupFinishEvent(var type: Int, var subType: Int? = null) : MessageEvent() {
}
