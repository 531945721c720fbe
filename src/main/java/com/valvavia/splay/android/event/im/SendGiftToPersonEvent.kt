/*
 * The target user is a nullable Pair of Long and String, and from defaults to 0.
 */
package com.valvavia.splay.android.event.im

import com.valvavia.sly.android.event.MessageEvent

data class SendGiftToPersonEvent(
  val targetUser: Pair<Long, String>?,
  val from: Int = 0,
) : MessageEvent()
