/*
 * Channel join data: room id, IM username and password, and gameId.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class JoinWorldChannelBean(
    var ddRid: String? = null,
    var imUsername: String? = null,
    var impassword: String? = null,
    var gameId: Long = 0
) : Serializable
