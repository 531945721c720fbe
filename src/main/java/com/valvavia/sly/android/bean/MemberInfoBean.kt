/*
 * Member info with a nullable ts, the current User.MemberInfo and the previous membership.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class MemberInfoBean(
    var ts: Long? = null,
    var member_info: User.MemberInfo? = null,
    var previous_info: PreviousInfo? = null
) : Serializable {
    /**
     * The previous membership's type and expiry, both strings.
     */
    data class PreviousInfo(
        var type: String? = null,
        var expired_at: String? = null
    ) : Serializable
}
