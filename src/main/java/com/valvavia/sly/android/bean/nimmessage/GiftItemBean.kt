/*
 * Serializable holder of eight mutable properties, each defaulting to zero, false or null, so it
 * can be built with no arguments.
 */
package com.valvavia.sly.android.bean.nimmessage

import java.io.Serializable

data class GiftItemBean(
    var user_id: Long = 0,
    var goods_type: Int = 0,
    var is_card: Boolean = false,
    var receive_id: Long = 0,
    var auto_activate: Int = 0,
    var gift_name: String? = null,
    var gift_image: String? = null,
    var expires_at: String? = null
) : Serializable
