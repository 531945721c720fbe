/*
 * A MessageEvent subtype with no fields, so only its class identifies it.
 */
package com.valvavia.splay.android.event.im

import com.valvavia.sly.android.event.MessageEvent

class FamilyChatChangedEvent : MessageEvent()
