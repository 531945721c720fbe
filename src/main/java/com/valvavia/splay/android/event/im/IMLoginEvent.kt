/*
 * A data class whose single cachedChatBean field is reassignable and defaults to null.
 */
package com.valvavia.splay.android.event.im

import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.splay.android.bean.CachedChatBean

data class IMLoginEvent(var cachedChatBean: CachedChatBean? = null) : MessageEvent()
