/*
 * Serializable row; Java sees isSelected as isSelected()/setSelected() and the Int isOwner as
 * isOwner()/setOwner(), since Kotlin keeps is-prefixed getter names.
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class RowX(
    var shareNo: String? = null,
    var archiveRemark: String? = null,
    var userProfile: UserProfile? = null,
    var isSelected: Boolean = false,
    var status: Int = 0,
    var gameId: Long = 0,
    var id: Long = 0,
    var ownerId: Long = 0,
    var postId: Long = 0,
    var gameLogo: String? = null,
    var gameName: String? = null,
    var isOwner: Int = 0
) : Serializable
