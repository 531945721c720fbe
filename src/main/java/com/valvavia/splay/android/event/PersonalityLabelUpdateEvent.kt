package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

/**
 * 个性化标签更新事件
 */
class PersonalityLabelUpdateEvent : MessageEvent()
