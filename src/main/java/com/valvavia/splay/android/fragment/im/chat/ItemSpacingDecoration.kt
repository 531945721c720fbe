/*
 * Gives only the adapter's last item a bottom offset; every other item gets zero on all sides.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * Item 间距装饰器
 * 为最后一个 Item 底部添加 84dp 的额外间距
 */
class ItemSpacingDecoration(
    private val recyclerView: RecyclerView
) : RecyclerView.ItemDecoration() {

    /**
     * 84dp is converted to pixels once, when the decoration is built.
     */
    val spacing = SizeUtils.dp2px(84f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 获取 View 在 adapter 中的位置
        val position = recyclerView.getChildAdapterPosition(view)

       // Example: with 10 items, only position 9 gets the spacing. With no adapter the count is 0,
       // so only position -1 would match.
       val itemCount = parent.adapter?.itemCount?:0
        val bottomSpace = if (position == itemCount - 1) spacing else 0
        outRect.set(0, 0, 0, bottomSpace)
    }
}
