/*
 * Binds each page, a list of VirtualKey, into a nested vertical RecyclerView with its own
 * ToolbarAdapter. The four public sizing fields are copied into each inner adapter when a page
 * binds, so they must be set before binding; later changes reach only pages bound afterwards. With
 * more than one page and a positive viewSize, each page's height is fixed to three key rows plus
 * three paddings.
 */
package com.valvavia.sly.android.sdk.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.view.VirtualToolbarView

/**
 * Pages of toolbar keys, each page shown by its own nested list.
 */
class PageToolbarAdapter(
    layoutResId: Int,
    data: MutableList<MutableList<VirtualKey>>,
    private val isKeyExplain: Boolean,
    private val onTouchKeyListener: VirtualToolbarView.OnTouchKeyListener?
) :
    BaseQuickAdapter<List<VirtualKey>, BaseViewHolder>(
        layoutResId,
        data as MutableList<List<VirtualKey>>
    ) {

    /**
     * Forwarded unchanged to each inner adapter, so a size of 0 and an alpha of -1 pass through as
     * they are.
     */
    var textSizeOne = 0
    var textSizeTwo = 0
    var viewSize = 0
    var viewAlpha = -1

    override fun convert(holder: BaseViewHolder, item: List<VirtualKey>) {
        val rv = holder.getView<RecyclerView>(R.id.page_rv)
        rv.setHasFixedSize(true)
        // Vertical scrolling is disabled so the page does not scroll its keys inside itself.
        rv.layoutManager = object : LinearLayoutManager(rv.context) {
            override fun canScrollVertically(): Boolean = false
        }
        // The page's keys are copied into a new list, so the inner adapter does not share the
        // outer data list.
        val adapter = ToolbarAdapter(
            R.layout.item_toolbar_view,
            item.toMutableList(),
            isKeyExplain,
            onTouchKeyListener
        )
        adapter.textSizeOne = textSizeOne
        adapter.textSizeTwo = textSizeTwo
        adapter.viewSize = viewSize
        adapter.viewAlpha = viewAlpha
        rv.adapter = adapter
        // A single page keeps its layout height; otherwise, for example, viewSize 100 with padding
        // 8 px gives 3*100 + 3*8 = 324 px.
        if (data.size > 1 && viewSize > 0) {
            LogUtils.i(
                "PageToolbarAdapter",
                "holder.itemView.width=${holder.itemView.width}, viewSize=$viewSize"
            )
            val layoutParams = holder.itemView.layoutParams
            layoutParams.height = viewSize * 3 + context.resources.getDimensionPixelOffset(
                R.dimen.wheel_toolbar_padding
            ) * 3
            // The params are reassigned after the height change so the view picks up the new
            // height.
            holder.itemView.layoutParams = layoutParams
        }
    }
}
