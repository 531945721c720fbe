/*
 * Shows each group chat category as a text cell, with its selected look driven by the item's
 * localSelected flag, and gathers the ids of the flagged items for a create request. The fragment
 * toggles the flags and refreshes rows; this adapter only reads them.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.splay.android.bean.im.GroupChatCategoryBean

class GroupChatCategoryAdapter :
    StBaseAdapter<GroupChatCategoryBean, BaseViewHolder>(R.layout.item_view_group_chat_category) {


    override fun convert(holder: BaseViewHolder, item: GroupChatCategoryBean) {
        holder.getViewOrNull<TextView>(R.id.name)?.apply {
            // A null flag counts as unselected; the typeface below reads isSelected back, so it
            // must be set first.
            this.isSelected = item.localSelected == true
            this.text = item.name
            this.typeface = if (this.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    /**
     * Keeps list order. For example, flagged ids 3 and 7 give ([3, 7], "3,7").
     */
    fun selectedPair(): Pair<List<Int>, String> {
        val selectedItems = data.filter { it.localSelected == true }
        val ids = ArrayList(selectedItems.map { it.id })
        return Pair(ids, ids.joinToString(","))
    }
}
