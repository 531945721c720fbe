/*
 * Handles debounced taps on member rows: the tapped UserDBInfoBean's profile goes to the
 * fragment's onMemberClick callback when one is set, otherwise the member's personal page opens
 * from the current top activity.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.splay.android.bean.UserDBInfoBean

class MemberClickListener(private val fragment: GroupChatMemberFragment) : StBaseAdapter.DebouncedItemClickListener() {

    override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Positions without an item, or items of another type, are ignored.
        val item = adapter.getItemOrNull(position) as? UserDBInfoBean ?: return
        val acceptItemClick = fragment.onMemberClick
        if (acceptItemClick == null) {
            val attachActivity = ActivityUtils.getTopActivity()
            PersonalPageActivity.start(attachActivity, item.userId.toString())
        } else {
            acceptItemClick.accept(item.userDBInfo)
        }
    }

}
