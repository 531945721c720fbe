/*
 * Serializable holder whose mikeList nests further AgoraChannelBean entries; a bean must never end
 * up inside its own list, or toString and hashCode recurse without end.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class AgoraChannelBean(
    var id: String? = null,
    var swToken: String? = null,
    var mikeList: MutableList<AgoraChannelBean>? = null,
    var userId: Long? = null,
    var avatar: String? = null,
    var position: Int = 0,
    var userProfile: UserProfile? = null
) : Serializable
