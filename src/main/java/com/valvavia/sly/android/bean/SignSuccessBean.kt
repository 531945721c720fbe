/*
 * Serializable result with reward_play_time and count as Ints that default to zero.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class SignSuccessBean(
    var reward_play_time: Int = 0,
    var count: Int = 0
) : Serializable
