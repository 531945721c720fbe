/*
 * Serializable recently-played entry; text fields default to null, and status and id default to
 * zero.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class PlayedRecentlyBean(
    var image: String? = null,
    var name: String? = null,
    var status: Int = 0,
    var memberType: String? = null,
    var id: Long = 0
) : Serializable
