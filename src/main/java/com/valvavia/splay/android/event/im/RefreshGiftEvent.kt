package com.valvavia.splay.android.event.im

import com.valvavia.sly.android.event.MessageEvent

/**
 * 刷新礼物记录
 */
data class RefreshGiftEvent(
  var activityClass: Class<*>? = null,
) : MessageEvent()
