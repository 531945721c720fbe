/*
 * Carries a single non-null ddRid string for a party game switch.
 */
package com.valvavia.sly.android.event

open class SwitchPartyGameEvent(var ddRid: String) : MessageEvent() {
}
