package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

/**
 * 通知ai助手查询最近一条消息
 */
class AIQueryRecentMsgEvent(val sessionId: String? = null) : MessageEvent()
