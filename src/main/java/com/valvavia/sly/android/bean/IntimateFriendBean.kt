/*
 * One intimate friend row for StBaseAdapter: partner id, name and ship, profile, ranking, guards,
 * level, shipVal, creation time, duration text and ids. userId and shipUserId are nullable, while
 * id defaults to 0.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class IntimateFriendBean(
    var shipUserId: Long? = null,
    var shipName: String? = null,
    var ship: String? = null,
    var userProfile: UserProfile? = null,
    var ranking: Int = 0,
    var guards: Long = 0,
    var level: Int = 0,
    var shipVal: Int = 0,
    var createdAt: String? = null,
    var duration: String? = null,
    var id: Long = 0,
    var userId: Long? = null
) : StBaseAdapter.AdapterItem(), Serializable
