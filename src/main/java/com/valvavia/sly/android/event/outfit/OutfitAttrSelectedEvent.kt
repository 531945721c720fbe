/*
 * Data class event with value equality that holds a view id resource, the type and subtype
 * strings, and a target game id; the id defaults to Long.MIN_VALUE, so an omitted id differs from
 * an explicit null.
 */
package com.valvavia.sly.android.event.outfit

import androidx.annotation.IdRes

import com.valvavia.sly.android.event.MessageEvent

data class OutfitAttrSelectedEvent(
    @IdRes val idRes: Int = 0,
    val currentType: String? = null,
    val currentSubType: String? = null,
    val targetGameId: Long? = Long.MIN_VALUE
) : MessageEvent()
