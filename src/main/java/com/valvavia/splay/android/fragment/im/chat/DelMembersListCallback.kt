/*
 * Keeps only those fragment listItems whose profile id belongs to an input user with userSystem 2,
 * then loads them into mAdapter. Page 1 replaces the data and later pages append to it. The empty
 * view comes from the host BaseActivity and is set at most once per adapter, because the
 * hasEmptyView check skips it afterwards.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.splay.android.bean.UserSystemInfo

internal class DelMembersListCallback(
    private val fragment: FamilyChatSelectorFragment
) : Function1<List<UserSystemInfo>?, Unit> {
    override fun invoke(list: List<UserSystemInfo>?) {
        // A null input gives null userIds, and the contains-or-false test then drops every item.
        val usersList = list?.filter {
            it.userSystem == 2
        }
        val userIds = usersList?.map {
            it.id
        }

        if (fragment.page == 1) {
            val data = fragment.listItems?.filter {
                userIds?.contains(it.userProfile?.id) ?: false
            }
            fragment.mAdapter.setList(data)
        } else {
            val newList = fragment.listItems?.filter {
                userIds?.contains(it.userProfile?.id) ?: false
            }
            // On later pages a null listItems appends nothing instead of calling addData.
            newList?.let {
                fragment.mAdapter.addData(it)
            }
        }

        // 使用 getEmptyView(BaseActivity) 加载
        if (!fragment.mAdapter.hasEmptyView()) {
            (fragment.activity as? BaseActivity)?.getEmptyView(
                com.valvavia.sly.android.R.drawable.ic_empty_v1,
                "暂无管理员，快去添加吧"
            )?.let { view ->
                fragment.mAdapter.setEmptyView(view)
                // The bottom margin is five times the side margin from SizeUtils.dp2px(16f), to clear the
                // space below.
                val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                val margin = SizeUtils.dp2px(16f)
                params?.setMargins(margin, margin, margin, margin * 5)
                view.layoutParams = params
            }
        }
    }
}
