/*
 * Holds one member's profile fields and acts as an adapter item whose type defaults to the ordinal
 * of the DEFAULT entry.
 */
package com.valvavia.splay.android.bean.im

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter.AdapterItem
import com.valvavia.sly.android.db.UserProfileDBInfo

class FamilyMemberBean(type: Int = StBaseAdapter.Type.DEFAULT.ordinal) : AdapterItem(type) {

    var avatar: String? = null
    var gender: Int? = null
    var identity: Int = 0
    var label: String? = null
    var monthActiveValue: Int? = null
    var nickname: String? = null
    /**
     * Starts equal to the value passed to AdapterItem; reassigning it later leaves that value
     * unchanged.
     */
    var type: Int = type

    var totalActiveValue: Int? = null

    /**
     * 用户信息
     */
    var userDBInfo: UserProfileDBInfo? = null

    var userId: Long? = null
}
