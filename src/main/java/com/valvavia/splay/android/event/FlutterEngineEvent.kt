/*
 * Message event carrying an engine id and initial route, both required when constructed.
 */
package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

class FlutterEngineEvent : MessageEvent {

    var engineId: String

    var initialRoute: String

    constructor(engineId: String, initialRoute: String) : super() {
        this.engineId = engineId
        this.initialRoute = initialRoute
    }
}
