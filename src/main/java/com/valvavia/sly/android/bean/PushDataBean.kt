/*
 * Serializable pair of a push position that defaults to zero and an optional custom body string.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class PushDataBean(
    var pushPosition: Int = 0,
    var customBody: String? = null
) : Serializable
