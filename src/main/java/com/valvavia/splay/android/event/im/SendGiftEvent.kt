/*
 * Bundles a NetEase IM SessionTypeEnum with its IMMessage, and neither may be null.
 */
package com.valvavia.splay.android.event.im

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.event.MessageEvent

data class SendGiftEvent(
  val sessionTypeEnum: SessionTypeEnum, val imMessage: IMMessage
) : MessageEvent()
