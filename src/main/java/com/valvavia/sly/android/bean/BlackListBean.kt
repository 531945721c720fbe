/*
 * A page of blacklist rows: each pairs a nullable blackUserId with that user's UserProfile, and
 * totalRows gives the count.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class BlackListBean(
    var rows: MutableList<Rows>? = null,
    var totalRows: Int = 0
) : Serializable {
    data class Rows(
        var blackUserId: Long? = null,
        var userProfile: UserProfile? = null
    ) : Serializable
}
