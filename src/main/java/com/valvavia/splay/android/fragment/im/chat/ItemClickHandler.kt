/*
 * Handles debounced taps on member rows: when the fragment supplies a consumer, it receives the
 * tapped member's profile; otherwise the member's personal page is opened from the top activity.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.splay.android.bean.im.FamilyMemberBean

class ItemClickHandler(private val fragment: FamilyChatMemberFragment) :
    StBaseAdapter.DebouncedItemClickListener() {
    override fun onDebouncedItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Positions without a FamilyMemberBean are ignored.
        val item = (adapter.getItemOrNull(position) as? FamilyMemberBean) ?: return
        fragment.getMemberClickConsumer()?.accept(item.userDBInfo) ?: kotlin.run {
            PersonalPageActivity.start(
                ActivityUtils.getTopActivity(),
                item.userId.toString()
            )
        }
    }
}
