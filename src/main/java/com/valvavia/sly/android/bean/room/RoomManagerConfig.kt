/*
 * Holds growthLevel, defaulting to zero, and a nullable limit.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomManagerConfig(
    var growthLevel: Int = 0,
    var limit: Int? = null
) : Serializable
