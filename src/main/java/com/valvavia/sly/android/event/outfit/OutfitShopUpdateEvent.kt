package com.valvavia.sly.android.event.outfit

import com.valvavia.sly.android.event.MessageEvent

/**
 * Carries no data: the type alone is the signal.
 */
open class OutfitShopUpdateEvent : MessageEvent()
