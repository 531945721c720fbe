package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

/**
 * 某@用户被选择的事件
 */
class SelectedAtUserEvent(val userId: Long) : MessageEvent()
