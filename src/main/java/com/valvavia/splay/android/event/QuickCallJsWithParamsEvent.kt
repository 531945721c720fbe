package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

/**
 * 带参数执行指定JS函数的事件
 */
data class QuickCallJsWithParamsEvent(val method: String, val params: String) : MessageEvent()
