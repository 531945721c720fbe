/*
 * A MessageEvent subtype with no fields, so receivers can tell it apart only by its class.
 */
package com.valvavia.splay.android.event.im

import com.valvavia.sly.android.event.MessageEvent

class FamilyChangedEvent : MessageEvent()
