/*
 * Serializable result pairing an Int signDay with an optional reward string.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class SignSuccess(
    var signDay: Int = 0,
    var reward: String? = null
) : Serializable
