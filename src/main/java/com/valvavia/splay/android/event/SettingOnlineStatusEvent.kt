package com.valvavia.splay.android.event

import com.valvavia.sly.android.event.MessageEvent

/**
 * 设置在线状态
 */
class SettingOnlineStatusEvent : MessageEvent()
