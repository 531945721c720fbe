package com.valvavia.sly.android.event.community

import com.valvavia.sly.android.event.MessageEvent

/**
 * followed is the follow state of the group before the change.
 */
open class CommunityGroupFollowEvent(var groupId: Long, var followed: Boolean) : MessageEvent()
