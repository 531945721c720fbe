/*
 * Result of a group join setting: a join status, a message and the group number.
 */
package com.valvavia.splay.android.bean.im

/**
 * 类描述:进群设置
 */
class GroupChatJoinBean {

    var joinStatus: Int? = null
    var msg: String? = null

    var groupChatNo: String? = null
}
