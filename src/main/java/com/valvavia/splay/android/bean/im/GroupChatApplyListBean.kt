/*
 * Wraps a nullable list of group chat applications together with totalRows and count values.
 */
package com.valvavia.splay.android.bean.im

class GroupChatApplyListBean {

    var totalRows: Int = 0
    var count: Int = 0
    var rows: List<GroupChatApplyBean>? = null
}
