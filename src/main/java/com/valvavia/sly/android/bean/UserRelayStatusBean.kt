/*
 * Serializable Int status plus a nullable gameMode and an optional ddRid.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class UserRelayStatusBean(
    var status: Int = 0,
    var gameMode: Int? = null,
    var ddRid: String? = null
) : Serializable
