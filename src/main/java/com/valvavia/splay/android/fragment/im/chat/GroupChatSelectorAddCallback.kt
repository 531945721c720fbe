/*
 * Takes one page of user-system results and shows only the fragment's cached contacts whose id
 * comes back with userSystem 2. On page 1 it replaces the adapter list, and on later pages it
 * appends to it. Then it attaches an empty view if the adapter has none yet.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.splay.android.bean.UserSystemInfo

internal class GroupChatSelectorAddCallback(private val fragment : GroupChatSelectorFragment) : (List<UserSystemInfo>?)->Unit{
    override fun invoke(list:List<UserSystemInfo>?) {
        // A null result gives null ids, so every contains check below is false and no contacts are
        // kept.
        val inGroupUserIds = list?.filter { it.userSystem == 2 }?.map { it.id }
        if (fragment.page == 1) {
            fragment.mAdapter.setList(fragment.contactList?.filter {
                inGroupUserIds?.contains(it.userProfile?.id) == true
            })
        } else {
            fragment.contactList?.filter {
                inGroupUserIds?.contains(it.userProfile?.id) == true
            }?.apply {
                fragment.mAdapter.addData(this)
            }
        }
        // Because of this guard, the empty view and its margins are set up only on the first call
        // that finds none.
        if (!fragment.mAdapter.hasEmptyView()) {
            (fragment.activity as? BaseActivity)?.getEmptyView(R.drawable.ic_empty_v1, "暂无更多群员，快去添加吧")?.also {
                fragment.mAdapter.setEmptyView(it)
                it.apply {
                    val lp = this.layoutParams as? ViewGroup.MarginLayoutParams
                    val margin = SizeUtils.dp2px(16f)
                    // With 16dp as the base, the left, top and right margins are 16dp and the
                    // bottom margin is 80dp.
                    lp?.setMargins(margin,margin,margin,margin * 5)
                    this.layoutParams = lp
                }
            }
        }
    }
}
