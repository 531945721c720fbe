/*
 * Holds a total row count and a nullable list of group chats.
 */
package com.valvavia.splay.android.bean.im

class GroupChatListBean {

    var totalRows: Int = 0
    var rows: List<GroupChatBean>? = null
}
