package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

/**
 * 更新聊天通知数据
 */
class ChatNoticesUpdateDataEvent(var activityClass: Class<*>? = null) : MessageEvent()
