/*
 * Carries a nullable Android View that can be reassigned after the event is created.
 */
package com.valvavia.sly.android.event.flutter

import android.view.View

import com.valvavia.sly.android.event.MessageEvent

class SudGameViewEvent(var view: View?): MessageEvent() {
}
