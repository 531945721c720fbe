/*
 * Lists group chat categories by name, in rows that don't respond to taps.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.splay.android.bean.im.GroupChatCategoryBean
import com.valvavia.sly.android.R

/**
 * Null is passed as the initial data, so the adapter holds no items until data is given to it.
 */
class GroupChatSettingCategoryAdapter : StBaseAdapter<GroupChatCategoryBean, BaseViewHolder>(com.valvavia.sly.android.R.layout.item_view_group_chat_category2, null) {

    override fun convert(holder: BaseViewHolder, item: GroupChatCategoryBean) {
        // Rows are disabled, so the list only displays categories.
        holder.itemView.isEnabled = false
        // getViewOrNull lets a row without a title view pass without an error.
        holder.getViewOrNull<TextView>(R.id.title)?.text = item.name
    }

}
