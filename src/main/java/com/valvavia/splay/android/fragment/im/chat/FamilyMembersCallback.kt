/*
 * Stores the fetched member list on the fragment's family, then loads data by the fragment's mode.
 * Modes 2, 3 and 4 each call their own loader, and any other mode calls reloadPage.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.im.FamilyMemberBean

internal class FamilyMembersCallback(
    private val fragment: FamilyChatSelectorFragment
) : Function1<ResponseItem<List<FamilyMemberBean>>?, Unit> {

    /**
     * A null family skips the assignment, but the mode switch below still runs.
     */
    override fun invoke(item: ResponseItem<List<FamilyMemberBean>>?) {
        // 设置家族成员列表
        fragment.family?.memberList = item?.data

        // 根据模式加载相应数据
        when (fragment.mode) {
            2 -> fragment.getCurrentViewDataDel()
            3 -> fragment.getCurrentViewDataManagerAdd()
            4 -> fragment.getCurrentViewDataManagerDel()
            else -> fragment.reloadPage()
        }
    }
}
