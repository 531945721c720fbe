/*
 * A MessageEvent subtype with no fields, so its class alone is the signal.
 */
package com.valvavia.splay.android.event.im

import com.valvavia.sly.android.event.MessageEvent

class IMPopupBackEvent : MessageEvent()
