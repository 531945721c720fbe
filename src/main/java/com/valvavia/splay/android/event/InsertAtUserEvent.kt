package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

/**
 * 插入@用户信息的事件
 */
class InsertAtUserEvent(val atUserSet: Set<Long>) : MessageEvent()
