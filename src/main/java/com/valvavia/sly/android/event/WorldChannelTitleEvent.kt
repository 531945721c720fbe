/*
 * Carries a nullable title string that defaults to null when the event is built without one.
 */
package com.valvavia.sly.android.event

open class WorldChannelTitleEvent(var title: String? = null) : MessageEvent() {
}
