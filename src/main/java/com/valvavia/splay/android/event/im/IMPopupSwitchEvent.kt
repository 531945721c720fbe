/*
 * Pairs a required IMPopup.Type with an optional session id that defaults to null.
 */
package com.valvavia.splay.android.event.im

import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.splay.android.popup.im.IMPopup

data class IMPopupSwitchEvent(val type: IMPopup.Type, val sessionId: String? = null) :
  MessageEvent()
