package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

/**
 * 消息开关变化事件
 */
class MsgSwitchChangedEvent : MessageEvent()
