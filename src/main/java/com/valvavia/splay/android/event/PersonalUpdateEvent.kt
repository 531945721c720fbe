/*
 * Message event with no payload; the event type is its whole content.
 */
package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

class PersonalUpdateEvent : MessageEvent()
