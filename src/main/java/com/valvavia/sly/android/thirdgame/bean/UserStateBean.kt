/*
 * A serializable pairing of a user id with a state number.
 */
package com.valvavia.sly.android.thirdgame.bean

import java.io.Serializable

data class UserStateBean(
    var userId: Long = 0,
    var state: Int = 0
) : Serializable
