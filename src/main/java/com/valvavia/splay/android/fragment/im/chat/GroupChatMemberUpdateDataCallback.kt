package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.UserDBInfoBean
import com.valvavia.splay.android.bean.im.GroupChatUserMember

private class GroupChatMemberUpdateDataCallback(
    private val members: List<GroupChatUserMember>,
    private val fragment: GroupChatMemberFragment,
    private val response: ResponseItem<*>, private val requestCode: Int
) : ((List<UserProfileDBInfo>) -> Unit) {

    override fun invoke(userDBInfos: List<UserProfileDBInfo>) {
        val list = ArrayList<UserDBInfoBean>()
        var lastIdentity = -1
        // Sorting keeps equal identities together, so one title row is added each time the
        // identity changes. Starting at -1 puts a title before the first member.
        members.sortedWith(IdentityDescComparator()).forEach { member->
            if (member.identity != lastIdentity) {
                lastIdentity = member.identity
                val title = UserDBInfoBean(StBaseAdapter.Type.TITLE.ordinal)
                title.itemDes = when(lastIdentity) {
                    1 -> "管理员"
                    2 -> "群主"
                    else -> "群成员"
                }
                list.add(title)
            }
            val item = UserDBInfoBean()
            item.userId = member.userId
            var userDBInfo: UserProfileDBInfo? = null
            // The first matching profile wins. A member with no matching profile still gets a row,
            // with a null userDBInfo.
            for (info in userDBInfos) {
                if (member.userId == info.userid) {
                    userDBInfo = info
                    break
                }
            }
            item.userDBInfo = userDBInfo
            list.add(item)
        }
        // The adapter contents are replaced before handleResponse runs.
        fragment.mAdapter.setList(list)
        fragment.handleResponse(response, requestCode)
    }

}
