/*
 * Serializable red-packet state whose record reuses ReceiveRedDetail.Record; userId and record are
 * nullable, and the Int codes default to zero.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class RedPacketsInfo(
    var status: Int = 0,
    var duration: Int = 0,
    var getMethod: Int = 0,
    var userId: Long? = null,
    var msg: String? = null,
    var record: ReceiveRedDetail.Record? = null,
    var redId: String? = null
) : Serializable
