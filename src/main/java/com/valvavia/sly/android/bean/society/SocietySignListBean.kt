/*
 * Sign list payload: a nullable list of entries, each wrapping only a nullable user profile.
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class SocietySignListBean(
    var societySignUsers: MutableList<SocietySignUsers>? = null
) : Serializable {
    data class SocietySignUsers(
        var userProfile: UserProfile? = null
    ) : Serializable
}
