/*
 * Serializable pair of an integer height and a visibility flag, defaulting to 0 and false.
 */
package com.valvavia.sly.android.thirdgame.bean

import java.io.Serializable

data class KeyboardBean(var height: Int = 0, var visible: Boolean = false) : Serializable
