/*
 * Data class event with value equality for a shop type and subtype selection; its target game id
 * defaults to Long.MIN_VALUE rather than null.
 */
package com.valvavia.sly.android.event.outfit

import com.valvavia.sly.android.event.MessageEvent

data class ShopSubTypeSelectedEvent(
    val currentType: String? = null,//更换类型
    val currentSubType: String? = null,//更换子类型
    val targetGameId: Long? = Long.MIN_VALUE
) : MessageEvent()
