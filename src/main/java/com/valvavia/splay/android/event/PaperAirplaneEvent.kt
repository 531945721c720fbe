package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.splay.android.bean.paperplane.PaperAirplaneBean

/**
 * 飞纸相关状态改变事件
 */
class PaperAirplaneEvent(val type: Int, val paperAirplane: PaperAirplaneBean? = null) : MessageEvent()
