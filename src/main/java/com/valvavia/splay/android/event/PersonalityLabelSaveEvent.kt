package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

/**
 * 保存个性化标签事件
 */
class PersonalityLabelSaveEvent(val enable: Boolean? = null) : MessageEvent()
