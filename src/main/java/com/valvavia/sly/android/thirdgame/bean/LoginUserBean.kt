/*
 * A serializable user record: id, avatar and display name.
 */
package com.valvavia.sly.android.thirdgame.bean

import java.io.Serializable

data class LoginUserBean(
    var uid: Long = 0,
    var avatar: String? = null,
    var display_name: String? = null
) : Serializable
