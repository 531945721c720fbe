/*
 * Builds the grouped member list once user profiles are available: members from the response are
 * sorted by identity, a title row is inserted before each identity group, then the adapter list is
 * replaced and the fragment is told the request finished.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.im.FamilyMemberBean

internal class FamilyMemberListUpdater(
    private val response: ResponseItem<MutableList<FamilyMemberBean>>,
    private val fragment: FamilyChatMemberFragment,
    private val requestCode: Int,
) : Function1<MutableList<UserProfileDBInfo>, Unit> {
    override fun invoke(userDBInfos: MutableList<UserProfileDBInfo>) {
        val items: MutableList<FamilyMemberBean> = mutableListOf()
        // At -1 the first member gets a title unless its identity is -1; identities [2,1,2] yield
        // title 1, member, title 2, member, member.
        var idx = -1
        response.data?.sortedWith(IdentityComparator())?.forEach {
            // A title row precedes each identity group
            if (it.identity != idx) {
                idx = it.identity
                items.add(
                    FamilyMemberBean(StBaseAdapter.Type.TITLE.ordinal)
                        .also { item ->
                            item.itemDes = when (it.identity) {
                                1 -> "族长"
                                2 -> "管理员"
                                else -> "群成员"
                            }
                        }
                )
            }


            val bean = FamilyMemberBean().also { new ->
                new.userId = it.userId
                // Null when no loaded profile has a matching userid.
                new.userDBInfo = userDBInfos.find { p -> it.userId == p.userid }
            }
            items.add(bean)
        }
        fragment.mAdapter.setList(items)
        fragment.onRequestFinished(null, requestCode)
    }
}
