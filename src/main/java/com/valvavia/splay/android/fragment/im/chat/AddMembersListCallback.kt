/*
 * Narrows the fragment's listItems to profiles whose id belongs to an input user with userSystem
 * 2, then shows them in mAdapter. Page 1 replaces the adapter's data and later pages append to it.
 * It reads page, listItems and mAdapter from FamilyChatSelectorFragment at call time. An empty
 * view is installed only when the adapter has none yet, and only if the host activity is a
 * BaseActivity.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.splay.android.bean.UserSystemInfo

internal class AddMembersListCallback(
    private val fragment: FamilyChatSelectorFragment
) : Function1<List<UserSystemInfo>?, Unit> {
    override fun invoke(list: List<UserSystemInfo>?) {
        val userList = list?.filter { it.userSystem == 2 }
        val userIds = userList?.map { it.id }

        if (fragment.page == 1) {
            // A null input leaves userIds null, so contains yields null, the elvis turns that into
            // false, and every item is dropped.
            val filtered = fragment.listItems?.filter { userIds?.contains(it.userProfile?.id) ?: false }
            fragment.mAdapter.setList(filtered)
        } else {
            val filtered = fragment.listItems?.filter { userIds?.contains(it.userProfile?.id) ?: false }
            filtered?.let {
                fragment.mAdapter.addData(it)
            }
        }

        // 使用 getEmptyView(BaseActivity) 加载
        if (!fragment.mAdapter.hasEmptyView()) {
            (fragment.activity as? BaseActivity)?.getEmptyView(
                com.valvavia.sly.android.R.drawable.ic_empty_v1,
                "暂无更多群员，快去添加吧"
            )?.let { view ->
                fragment.mAdapter.setEmptyView(view)
                // The bottom margin is five times the side margin from SizeUtils.dp2px(16f).
                val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                val margin = SizeUtils.dp2px(16f)
                params?.setMargins(margin, margin, margin, margin * 5)
                view.layoutParams = params
            }
        }
    }
}
