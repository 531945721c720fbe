/*
 * Holds the avatar URL for a floating room window.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class FloatWindowRoomInfo(
    var avatar: String? = null
) : Serializable
