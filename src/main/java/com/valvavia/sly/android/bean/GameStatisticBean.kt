/*
 * Counts of rooms, societies and posts, each defaulting to 0.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameStatisticBean(
    var rooms: Int = 0,
    var societies: Int = 0,
    var posts: Int = 0
) : Serializable
