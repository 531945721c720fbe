/*
 * Empty MessageEvent subclass that carries no data beyond its own type.
 */
package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

class RefreshTopicEvent : MessageEvent()
