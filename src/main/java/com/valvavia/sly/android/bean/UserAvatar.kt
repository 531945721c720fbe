/*
 * Serializable wrapper holding a single optional avatar string.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class UserAvatar(
    var avatar: String? = null
) : Serializable
