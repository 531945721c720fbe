package com.valvavia.sly.android.event.flutter

import com.valvavia.sly.android.event.MessageEvent

/**
 * Names a Flutter method to invoke, with an optional parameter map that defaults to null.
 */
class CallFlutterMethodEvent(val method: String, val params: Map<String, Any>? = null): MessageEvent() {

}
