/*
 * Serializable data pair of a user id and an integer state.
 */
package com.valvavia.sly.android.thirdgame.bean

import java.io.Serializable

data class VoiceStateBean(var uid: Long, var state: Int) : Serializable {
}
