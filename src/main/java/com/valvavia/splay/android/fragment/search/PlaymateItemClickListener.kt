/*
 * Opens the personal page of a tapped playmate row in a search list, through the debounced
 * item-click hook of StBaseAdapter.
 */
package com.valvavia.splay.android.fragment.search

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.game.PartyFriendListBean

class PlaymateItemClickListener : StBaseAdapter.DebouncedItemClickListener() {
    override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.getItemOrNull(position)
        // Rows of any other type, or a position with no item, are ignored.
        if (bean !is PartyFriendListBean.PartyFriendListRowBean) return
        PersonalPageActivity.start(ActivityUtils.getTopActivity(), bean.userId.toString())
    }
}
