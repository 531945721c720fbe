/*
 * Shows a grid of action buttons, four per row. Each button is built from a Triple of action type,
 * title text and icon drawable. The init block binds the lazily created adapter to mActionItems.
 * On a tap it passes the item's action type, not its position, to onActionClickListener, so
 * callers match against the ACTION_TYPE constants.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R

class ChatMoreActionPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * While this is null, taps do nothing.
     */
    var onActionClickListener: ((Int) -> Unit)? = null
    private val mAdapter: BaseQuickAdapter<Triple<Int, String, Int>, BaseViewHolder> by lazy {
        initAdapter()
    }
    /**
     * List order sets grid order, and the click handler indexes this same list by position, so it
     * must stay the list given to setList; only types 1 and 2 appear in it.
     */
    private val mActionItems: List<Triple<Int, String, Int>> by lazy {
        mutableListOf(
            Triple(
                ACTION_TYPE_1,
                "分享社团",
                R.drawable.ic_panel_share_society
            ),
            Triple(
                ACTION_TYPE_2,
                "个人名片",
                R.drawable.ic_panel_share_card
            )
        )
    }

    companion object {
        const val ACTION_TYPE_0 = 0
        const val ACTION_TYPE_1 = 1
        const val ACTION_TYPE_2 = 2
        const val ACTION_TYPE_3 = 3
    }

    init {
        this.apply {
            layoutManager = GridLayoutManager(context, 4)
            addItemDecoration(SpacingDecoration(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), false))
            // Padding values are given in dp and converted to pixels.
            setPadding(SizeUtils.dp2px(15f), SizeUtils.dp2px(27f), SizeUtils.dp2px(15f), SizeUtils.dp2px(10f))
            adapter = mAdapter.apply {
                // Example: tapping position 1 invokes the listener with ACTION_TYPE_2.
                setOnItemClickListener { adapter, view, position ->
                    onActionClickListener?.invoke(mActionItems[position].first)
                }
                setList(mActionItems)
            }
        }

    }

    fun initAdapter(): BaseQuickAdapter<Triple<Int, String, Int>, BaseViewHolder> {
        return object :
            BaseQuickAdapter<Triple<Int, String, Int>, BaseViewHolder>(R.layout.item_way_panel) {
            /**
             * Binds the title from the Triple's second value and the icon from its third.
             */
            override fun convert(holder: BaseViewHolder, item: Triple<Int, String, Int>) {
                holder.setText(R.id.title, item.second)
                holder.setImageResource(R.id.icon, item.third)
            }

        }
    }
}
