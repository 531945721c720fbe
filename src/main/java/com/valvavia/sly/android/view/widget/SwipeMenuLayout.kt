/*
 * Lays the content child out at the row's width and the menu children after it. The menu is
 * revealed by scrolling this layout sideways, with scrollX kept between 0 and menuWidth. onMeasure
 * recomputes menuWidth, which onTouchEvent uses as both the drag limit and the open position.
 * onInterceptTouchEvent decides when a horizontal drag takes the gesture from the children.
 * smoothTo and computeScroll animate the settle through the OverScroller.
 */
package com.valvavia.sly.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import kotlin.math.abs

/**
 * A list row that slides left to show its menu: the first child is the content, filling the row;
 * the other children are the menu buttons laid out to its right. A drag past half the menu width
 * opens the menu on release, a shorter one closes it; closeMenu shuts it.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val scroller = OverScroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var menuWidth = 0
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var dragging = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        var contentWidth = 0
        // menuWidth is summed below, so it starts from 0 on every measure pass.
        menuWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Only index 0 counts as content. If it is GONE the row measures zero wide and high,
            // and the menu children get height 0.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                contentWidth = child.measuredWidth
                height = child.measuredHeight
            }
        }
        val rowHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Each menu child gets its own wanted width and exactly the content's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), rowHeight)
            menuWidth += child.measuredWidth
        }
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // The content takes the row's width, not its own measured width. The menu therefore
            // starts at x = row width, off screen until scrolled in.
            val w = if (i == 0) measuredWidth else child.measuredWidth
            child.layout(x, 0, x + w, child.measuredHeight)
            x += w
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                // A drag starts only when horizontal travel passes the touch slop and exceeds
                // vertical travel. The parent is then asked not to take the gesture.
                if (!dragging && abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        // Returning true takes the gesture from the children; the rest of it goes to onTouchEvent.
        // lastX is not updated here, so the first move there applies the whole travel since DOWN.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                // Claiming DOWN keeps the gesture here when no child consumed it.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving the finger left opens the menu. With scrollX 0, lastX 300 and x 260, the
                // target is 40, clamped to 0..menuWidth.
                val target = (scrollX + (lastX - event.x)).toInt().coerceIn(0, menuWidth)
                scrollTo(target, 0)
                lastX = event.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // The comparison is strict. With menuWidth 200, scrollX 120 opens fully to 200,
                // while scrollX 100 closes to 0.
                smoothTo(if (scrollX > menuWidth / 2) menuWidth else 0)
            }
        }
        return true
    }

    fun closeMenu() {
        smoothTo(0)
    }

    private fun smoothTo(x: Int) {
        // Starts a 250 ms scroll from the current scrollX to x. computeScroll then moves the view
        // frame by frame.
        scroller.startScroll(scrollX, 0, x - scrollX, 0, 250)
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        // While the scroller is running, each frame applies its position and asks for another
        // frame, until the scroll finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }
}
