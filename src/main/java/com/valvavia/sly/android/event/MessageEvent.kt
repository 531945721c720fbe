/*
 * Serializable base class that all these event classes extend; it declares no members of its own.
 */
package com.valvavia.sly.android.event

import java.io.Serializable

open class MessageEvent : Serializable {
}
