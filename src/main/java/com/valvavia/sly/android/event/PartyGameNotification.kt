/*
 * Carries a party game notice as an integer code, with content and data strings that default to
 * empty.
 */
package com.valvavia.sly.android.event

open class PartyGameNotification(var code: Int, var content: String = "", var data: String = "") : MessageEvent() {
}
