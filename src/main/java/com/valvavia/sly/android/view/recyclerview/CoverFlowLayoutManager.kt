/*
 * A horizontal cover-flow layout manager that places items in a row one half item width apart,
 * then scales each item and turns it around the Y axis by its distance from a fixed start point.
 * onLayoutChildren measures item 0, precomputes a Rect for every position in unscrolled
 * coordinates and attaches those that meet the visible window. scrollHorizontallyBy clamps offset,
 * recycles children that left the window, re-lays out the rest and fills gaps. attachedItems must
 * stay in step with the real children, since fillItem relies on it to avoid adding a position
 * twice. computeSnapDistance and computeSelectedPosition derive snapping and selection from
 * offset.
 */
package com.valvavia.sly.android.view.recyclerview

import android.graphics.Rect
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CoverFlowLayoutManager : RecyclerView.LayoutManager() {

    /**
     * Scroll distance in pixels; 0 shows item 0 at startX, and scrollHorizontallyBy keeps it
     * within 0..computeMaxScroll.
     */
    private var offset = 0

    private var contentWidth = 0

    /**
     * Taken from item 0 alone, so every item is laid out at that size.
     */
    private var itemWidth = 0
    private var itemHeight = 0
    private var itemInterval = 0

    /**
     * Left edge of item 0 at offset 0: width 1080 and itemWidth 400 give interval 200 and startX
     * 340, so item 0 spans 340..740, centred at 540.
     */
    private var startX = 0  //初始显示位置

    /**
     * Rects are in unscrolled coordinates; the on-screen left edge is rect.left - offset.
     */
    private val itemRects = SparseArray<Rect>()
    /**
     * True while a position has an attached child view.
     */
    private val attachedItems = SparseBooleanArray()

    private val maxRotation = 30f //每个item左右滑动时的旋转度数


    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    //最大的滑动
    fun computeMaxScroll(): Int {
        // Offset that brings the last item to item 0's resting place; 10 items at interval 200
        // give 1800.
        return (itemCount - 1) * computeItemInterval()
    }

    /**
     * 初始化，设置所有item的位置
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler)
            return
        }
        attachedItems.clear()
        itemRects.clear()
        detachAndScrapAttachedViews(recycler)

        // Only item 0 is measured; the check above guarantees it exists.
        var view: View = recycler.getViewForPosition(0)
        measureChildWithMargins(view, 0, 0)

        itemWidth = getDecoratedMeasuredWidth(view)
        itemHeight = getDecoratedMeasuredHeight(view)
        itemInterval = computeItemInterval()

        startX = width / 2 - itemInterval

        var offsetX = 0
        for (i in 0 until itemCount) {
            val rect = Rect(startX + offsetX, 0, startX + offsetX + itemWidth, itemHeight)
            itemRects.put(i, rect)
            attachedItems.put(i, false)
            offsetX += itemInterval
        }

        val visibleCount: Int = getAvailableWidth() / itemInterval
        val displayRect = getVisibleRect()

        // Every position is tried; fillItem attaches only those meeting the window.
        for (i in 0 until itemCount) {
            fillItem(i, displayRect, recycler, false)
        }
        contentWidth = Math.max(offsetX, getAvailableWidth())
    }

    fun getFirstChildPosition(): Int {
        return if (childCount <= 0) 0 else getChildAt(0)?.let { getPosition(it) } ?: 0
    }

    /**
     * 计算itemView的缩放，使得显示中心的item为最大
     * @param x item距离显示区域x轴中心的距离
     */
    fun computeScale(x: Int): Float {
        // Scale falls linearly to 0 at four intervals: with interval 200, x = 400 gives 1 - 0.5 =
        // 0.5.
        val space: Float = (computeItemInterval() * 4).toFloat()
        var scale = 1 - abs(x / space)
        if (scale < 0) {
            scale = 0F
        }
        if (scale > 1) scale = 1F
        return scale
    }

    /**
     * 计算itemView的旋转角度
     * @param x item距离显示区域x轴中心的距离
     */
    fun computeRotation(x: Int): Float {
        // With interval 200, x = 100 gives -15 degrees; any |x| of 200 or more clamps to ±30, with
        // items to the right turning negative.
        var rotation = -maxRotation * x / computeItemInterval()
        if (abs(rotation) > maxRotation) rotation = if (rotation > 0) maxRotation else -maxRotation

        return rotation
    }

    /**
     * 当前可见区域
     */
    fun getVisibleRect(): Rect {
        // The window is shifted by offset so it can be compared directly with itemRects.
        return Rect(paddingLeft + offset, paddingTop, width - paddingRight + offset,
            height - paddingBottom)
    }

    /**
     * 对显示的范围内的item缩放、旋转
     */
    fun applyTransform(child: View, x: Int) {
        var scale: Float = computeScale(x)
        var rotation: Float = computeRotation(x)
        child.scaleX = scale
        child.scaleY = scale
        child.rotationY = rotation
    }

    fun fillItem(pos: Int,
                 displayRect: Rect,
                 recycler: RecyclerView.Recycler,
                 toStart: Boolean) {
        var rect = itemRects[pos]
        // Positions already attached or outside the window are skipped.
        if (Rect.intersects(displayRect, rect) && !attachedItems.get(pos)) {
            val item = recycler.getViewForPosition(pos)
            if (toStart) {
                // Index 0 keeps children in position order when filling leftward.
                addView(item, 0)
            } else {
                addView(item)
            }
            measureChildWithMargins(item, 0, 0)
            layoutDecoratedWithMargins(item,
                rect.left - offset,
                rect.top,
                rect.right - offset,
                rect.bottom)
            attachedItems.put(pos, true)
            // Distance from item 0's resting place; 0 gives full scale and no rotation.
            applyTransform(item, rect.left - offset - startX)
        }
    }

    /**
     * 设置水平滑动
     */
    override fun canScrollHorizontally(): Boolean {
        return true
    }

    /**
     * 设置水平滑动的距离
     */
    override fun scrollHorizontallyBy(dx: Int,
                                      recycler: RecyclerView.Recycler,
                                      state: RecyclerView.State?): Int {
        val count = childCount
        // With no children, dx is returned unclamped.
        if (count <= 0) return dx

        var travel = dx
        // Clamp example: offset 100 and dx -300 give travel -100 and offset 0.
        if (offset + dx < 0) {
            travel = -offset
        } else if (offset + dx > computeMaxScroll()) {
            travel = computeMaxScroll() - offset
        }

        offset += travel

        val displayFrame = getVisibleRect()

        //回收滑出X轴可见范围的view
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i) ?: break
            val position = getPosition(child)
            val rect = itemRects[position]
            if (!Rect.intersects(rect, displayFrame)) {
                removeAndRecycleView(child, recycler)
                attachedItems.put(position, false)
            } else {
                layoutDecoratedWithMargins(child,
                    rect.left - offset,
                    rect.top,
                    rect.right - offset,
                    rect.bottom)
                applyTransform(child, rect.left - startX - offset)
                attachedItems.put(position, true)
            }
        }
        //fill data
        val lastView = getChildAt(childCount - 1)
        val firstView = getChildAt(0)
        // Forward travel fills from the first child's position up; backward travel fills from the
        // last child's position down, prepending.
        if (travel >= 0) {
            val minPos = if (null == firstView) 0 else getPosition(firstView)
            for (i in minPos until itemCount) {
                fillItem(i, displayFrame, recycler, false)
            }
        } else {
            val maxPos = if (null == lastView) 0 else getPosition(lastView)
            for (i in maxPos downTo 0) {
                fillItem(i, displayFrame, recycler, true)
            }
        }
        return travel
    }

    fun computeSnapDistance(velocity: Int, distance: Double): Double {
        // With interval 200 and offset 450, itemOffset is 50: positive velocity with distance 120
        // gives 150 (to 600), otherwise 50 (back to 400). Larger distances round down to whole
        // intervals, adjusted by itemOffset.
        val itemOffset = offset % computeItemInterval()
        return if (velocity > 0) {
            if (distance < computeItemInterval()) {
                (computeItemInterval() - itemOffset).toDouble()
            } else distance - distance % computeItemInterval() - itemOffset
        } else {
            if (distance < computeItemInterval()) {
                itemOffset.toDouble()
            } else distance - distance % computeItemInterval() + itemOffset
        }
    }

    fun computeSelectedPosition(): Int {
        val interval: Int = computeItemInterval()
        val pos = offset / interval
        // Rounds to the nearest item: offset 450 with interval 200 gives 2, offset 520 gives 3.
        return if (offset % interval > interval * 0.5f) {
            pos + 1
        } else pos
    }

    fun getAvailableWidth(): Int {
        return width - paddingLeft - paddingRight
    }

    fun computeItemInterval(): Int {
        // Half the item width, so neighbouring items overlap by half.
        return itemWidth / 2
    }
}
