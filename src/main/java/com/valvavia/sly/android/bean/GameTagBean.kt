/*
 * A game tag with a numeric id and a display name.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameTagBean(
    var id: Long = 0,
    var name: String? = null
) : Serializable
