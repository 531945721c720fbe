/*
 * Receives loaded user profiles, pairs each requested id with its matching profile, puts the rows
 * in the fragment's adapter, then has the fragment handle the saved response and request code.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.UserDBInfoBean

internal class UserIdsSizeCallback(
    private val userIds: List<Long>,
    private val fragment: GroupChatMemberFragment,
    private val response: ResponseItem<*>,
    private val requestCode: Int
) :
    ((List<UserProfileDBInfo>) -> Unit) {

    override fun invoke(userDBInfos: List<UserProfileDBInfo>) {
        val list = ArrayList<UserDBInfoBean>()
        // Rows keep the order and count of userIds; an id with no matching profile still gets a
        // row with a null profile, and the first match wins.
        userIds.forEach { userId->
            val item = UserDBInfoBean()
            item.userId = userId
            var userDBInfo: UserProfileDBInfo? = null
            for (info in userDBInfos) {
                if (info.userid == userId) {
                    userDBInfo = info
                    break
                }
            }
            item.userDBInfo = userDBInfo
            list.add(item)
        }
        fragment.mAdapter.setList(list)
        fragment.handleResponse(response, requestCode)
    }

}
