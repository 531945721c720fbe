/*
 * Opens the topic group screen for a tapped hot-topic row, through the debounced item-click hook
 * of StBaseAdapter.
 */
package com.valvavia.splay.android.fragment.search

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.community.post.TopicHotListBean

class TopicItemClickListener : StBaseAdapter.DebouncedItemClickListener() {
    override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItemOrNull(position)
        // Items that are not topic rows, or positions with no item, are ignored.
        if (item !is TopicHotListBean.DataBean) return
        val activity = ActivityUtils.getTopActivity()
        // The topmost activity starts the screen, and the topic's id selects the group.
        TopicGroupActivity.start(activity, item.id)
    }
}
