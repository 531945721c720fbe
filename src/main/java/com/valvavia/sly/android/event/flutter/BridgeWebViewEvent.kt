/*
 * Wraps a Flutter MethodCall in a read-only property so it can travel as a MessageEvent.
 */
package com.valvavia.sly.android.event.flutter

import com.valvavia.sly.android.event.MessageEvent

import io.flutter.plugin.common.MethodCall

class BridgeWebViewEvent(val methodCall: MethodCall) : MessageEvent() {
}
