/*
 * Holds family fields as mutable properties: the numbers default to zero, and the strings and
 * memberList default to null.
 */
package com.valvavia.splay.android.bean.im

class FamilyBean {
    var activeValue: Int = 0
    var createTime: String? = null
    var famNo: String? = null
    var groupChatNo: String? = null
    var identity: Int = 0
    var intro: String? = null
    var joinMode: Int = 0
    var joinTime: Long = 0
    var level: Int = 0
    var logo: String? = null
    var maximumMemberCount: Int = 0
    var memberCount: Int = 0
    var monthActiveValue: Int = 0
    /**
     * Each entry is a FamilyMemberBean, which can also serve as an adapter item.
     */
    var memberList: List<FamilyMemberBean>? = null
    var name: String? = null
    var nameplate: String? = null
    var nextLevelActiveValue: Int = 0
    var owner: Long = 0
    var settings: String? = null
}
