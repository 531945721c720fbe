/*
 * Adapter list item for one group chat application, holding its id, status code, invitee uid and
 * the target group's number and name.
 */
package com.valvavia.splay.android.bean.im

import com.valvavia.sly.android.adapter.StBaseAdapter

class GroupChatApplyBean : StBaseAdapter.AdapterItem() {

    var id: Long = 0
    var status: Int = 0
    var inviteeUid: Long = 0
    var groupChatNo: String? = null
    var groupChatName: String? = null

}
