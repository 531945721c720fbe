/*
 * Serializable adapter item with user fields; the local-prefixed flags and localUserProfile are
 * ordinary constructor properties, so they are serialized and carried by copy like the rest.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class PartyPlayMateBean(
    var userId: Long? = null,
    var userProfile: UserProfile? = null,
    var localChecked: Boolean = false,
    var localEnable: Boolean = false,
    var nickname: String? = null,
    var avatar: String? = null,
    var userType: Int = 0,
    var localFollowed: Boolean = false,
    var localUserProfile: UserProfile? = null,
    var gameName: String? = null
) : StBaseAdapter.AdapterItem(), Serializable
