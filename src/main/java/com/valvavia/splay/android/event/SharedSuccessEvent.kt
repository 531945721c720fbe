package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

/**
 * 分享成功Event
 */
class SharedSuccessEvent(val actionType: Int, val content: String) : MessageEvent()
