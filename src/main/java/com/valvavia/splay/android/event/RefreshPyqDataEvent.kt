/*
 * Payload-free message event, built with the no-argument MessageEvent constructor.
 */
package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

class RefreshPyqDataEvent : MessageEvent()
