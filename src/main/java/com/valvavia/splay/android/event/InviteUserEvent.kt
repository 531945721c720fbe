package com.valvavia.splay.android.event

import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.event.MessageEvent

/**
 * 邀请用户
 */
class InviteUserEvent(val user: UserProfile?, val friend: Boolean = true) : MessageEvent()
