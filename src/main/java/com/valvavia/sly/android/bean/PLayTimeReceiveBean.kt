/*
 * Received play time as an Int plus an expiry string.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class PLayTimeReceiveBean(
    var play_time: Int = 0,
    var expires_at: String? = null
) : Serializable
