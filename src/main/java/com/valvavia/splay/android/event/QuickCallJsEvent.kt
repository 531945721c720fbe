package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

/**
 * 执行指定JS函数的事件
 */
class QuickCallJsEvent(val method: String) : MessageEvent()
