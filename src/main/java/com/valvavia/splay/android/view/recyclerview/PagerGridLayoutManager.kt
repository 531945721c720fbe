/*
 * Keeps one scroll offset in pixels along the paging axis and places every visible item from it,
 * so no per-item position is stored. Each layout or scroll clamps the offset to 0 through
 * (pageCount - 1) times the page length, scraps all attached views and re-adds only those that
 * meet the visible area. When scrolling goes idle, it smooth-scrolls by the distance to the
 * rounded page and reports to pageListener only once the offset sits on a page. The RecyclerView
 * is held only while attached, for that smooth scroll.
 */
package com.valvavia.splay.android.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Lays items out in pages of rows x columns, one page per screen, pages side by side
 * (orientation 0) or one under another (1). Scrolling settles on the nearest page. At most
 * maxItemCount items are shown. pageListener hears the page count and the current page.
 */
class PagerGridLayoutManager(
    private val rows: Int,
    private val columns: Int,
    private val orientation: Int
) : RecyclerView.LayoutManager() {

    var pageListener: ((pageCount: Int, currentPage: Int) -> Unit)? = null

    private var maxItemCount = Int.MAX_VALUE
    /**
     * Pixels scrolled along the paging axis; 0 is the first page.
     */
    private var offset = 0
    private var recyclerView: RecyclerView? = null
    private val pageSize get() = (rows * columns).coerceAtLeast(1)
    private val horizontal get() = orientation == 0

    fun setMaxItemCount(count: Int) {
        maxItemCount = count
        requestLayout()
    }

    /**
     * Ceiling division: 10 items in 2 x 4 pages gives (10 + 7) / 8 = 2 pages.
     */
    val pageCount: Int
        get() = (shownCount() + pageSize - 1) / pageSize

    /**
     * Offset 600 with 400 px pages gives 1.5, which rounds to page 2; before measuring, the page
     * length is 0 and this is page 0.
     */
    val currentPage: Int
        get() = if (pageLength() == 0) 0 else (offset.toFloat() / pageLength()).roundToInt()

    private fun shownCount() = minOf(itemCount, maxItemCount)

    private fun pageLength() = if (horizontal) width - paddingLeft - paddingRight else height - paddingTop - paddingBottom

    /**
     * Two pages of 400 px allow offsets up to 400; one page or none allows only 0.
     */
    private fun maxOffset() = ((pageCount - 1).coerceAtLeast(0)) * pageLength()

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        recyclerView = null
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (shownCount() == 0) {
            removeAndRecycleAllViews(recycler)
            // Resets to the first page so items added later start there.
            offset = 0
            pageListener?.invoke(0, 0)
            return
        }
        // Clamps an offset left too far after items were removed or the size changed.
        offset = offset.coerceIn(0, maxOffset())
        fill(recycler)
        pageListener?.invoke(pageCount, currentPage)
    }

    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        val contentW = width - paddingLeft - paddingRight
        val contentH = height - paddingTop - paddingBottom
        // Integer division: 1000 px over 3 columns gives 333 px items and leaves 1 px empty.
        val itemW = contentW / columns.coerceAtLeast(1)
        val itemH = contentH / rows.coerceAtLeast(1)
        for (i in 0 until shownCount()) {
            val page = i / pageSize
            val row = (i % pageSize) / columns
            // With 4 columns and pageSize 8, item 10 lands on page 1, row 0, column 2.
            val column = (i % pageSize) % columns
            var left = paddingLeft + column * itemW
            var top = paddingTop + row * itemH
            // Shifts by the whole pages before the item, less the scroll offset.
            if (horizontal) left += page * contentW - offset else top += page * contentH - offset
            // Only items on screen are laid out.
            if (left + itemW <= 0 || left >= width || top + itemH <= 0 || top >= height) continue
            val child = recycler.getViewForPosition(i)
            addView(child)
            child.measure(
                View.MeasureSpec.makeMeasureSpec(itemW, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(itemH, View.MeasureSpec.EXACTLY)
            )
            layoutDecorated(child, left, top, left + itemW, top + itemH)
        }
        // Copied because recycling changes the scrap list while it is walked; views scrapped above
        // and not re-added are recycled here.
        for (scrap in recycler.scrapList.toList()) {
            recycler.recycleView(scrap.itemView)
        }
    }

    override fun canScrollHorizontally() = horizontal

    override fun canScrollVertically() = !horizontal

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) = scrollBy(dx, recycler)

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) = scrollBy(dy, recycler)

    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler): Int {
        val target = (offset + delta).coerceIn(0, maxOffset())
        val consumed = target - offset
        offset = target
        fill(recycler)
        // Returning less than the delta tells RecyclerView that an edge was hit, which ends
        // flings.
        return consumed
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        // Offset 500 with 400 px pages gives page 1 and distance -100, scrolling back to 400.
        val distance = currentPage * pageLength() - offset
        if (distance != 0) {
            if (horizontal) recyclerView?.smoothScrollBy(distance, 0) else recyclerView?.smoothScrollBy(0, distance)
        } else {
            // Reached once the settle scroll itself goes idle, so the listener hears only
            // page-aligned positions.
            pageListener?.invoke(pageCount, currentPage)
        }
    }

    override fun scrollToPosition(position: Int) {
        // Jumps to the page holding the position; onLayoutChildren clamps it when it lies past the
        // last page.
        offset = (position / pageSize) * pageLength()
        requestLayout()
    }
}
