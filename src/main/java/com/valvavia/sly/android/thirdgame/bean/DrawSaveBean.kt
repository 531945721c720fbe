/*
 * Serializable pair of a user id and a path string, defaulting to 0 and empty.
 */
package com.valvavia.sly.android.thirdgame.bean

import java.io.Serializable

data class DrawSaveBean(
    var userId: Long = 0,
    var path: String = ""
) : Serializable
