package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

/**
 * 分享成功Event
 */
class SharedSuccessEvent(actionType: Int, content: String) : MessageEvent()
