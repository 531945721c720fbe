package com.valvavia.sly.android.event.society

import com.valvavia.sly.android.event.MessageEvent

/**
 * Carries no data: the type alone is the signal.
 */
open class SocietyRecruitPostEvent : MessageEvent()
