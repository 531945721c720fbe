package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

/**
 * 配置变化事件
 */
data class ConfigurationChangedEvent(val fieldName: String) : MessageEvent()
