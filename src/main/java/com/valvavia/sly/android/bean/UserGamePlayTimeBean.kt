/*
 * Serializable trio of Int play-time values: play_time_excl, play_time_night and play_time_daily.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class UserGamePlayTimeBean(
    var play_time_excl: Int = 0,
    var play_time_night: Int = 0,
    var play_time_daily: Int = 0
) : Serializable
