/*
 * Message event with no fields; its type alone is the signal.
 */
package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

class PersonalImageUpdateEvent : MessageEvent()
