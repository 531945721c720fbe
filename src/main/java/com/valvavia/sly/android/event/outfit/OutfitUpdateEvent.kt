package com.valvavia.sly.android.event.outfit

import android.os.Bundle
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.event.MessageEvent

/**
 * type is the outfit kind changed (null for any); args carry flags such as "refreshUserInfo".
 */
open class OutfitUpdateEvent(var type: Type? = null, var args: Bundle? = null) : MessageEvent()
