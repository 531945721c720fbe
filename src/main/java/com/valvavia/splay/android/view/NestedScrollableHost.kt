/*
 * Lets a single scrollable child inside a ViewPager2 take drags along the pager's axis while it
 * can still scroll, then hands them back to the pager. For each intercepted touch event, it finds
 * the nearest ViewPager2 ancestor, checks whether the child can scroll, and toggles
 * requestDisallowInterceptTouchEvent on its parent. ACTION_DOWN records the start point that later
 * ACTION_MOVE deltas are measured from. The host never intercepts touches itself.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var touchStartX = 0f
    private var touchStartY = 0f

    private val parentViewPager: ViewPager2?
        get() {
            // Walks up the parent chain on every access and stops at the first ViewPager2, or
            // returns null if there is none.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    /**
     * Only the first child is checked for scrollability.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    fun canScrollInDirection(orientation: Int, delta: Float): Boolean {
        // The sign is flipped because a finger moving by +30 px on x shows earlier content, so it
        // checks canScrollHorizontally(-1).
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    fun updateParentIntercept(event: MotionEvent) {
        val parentViewPager = parentViewPager ?: return
        val childOrientation = parentViewPager.orientation

        // Early return if child can't scroll in same direction as parent
        if (!canScrollInDirection(childOrientation, -1f) &&
            !canScrollInDirection(childOrientation, 1f)
        ) return

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                touchStartY = event.y
                // Blocks the pager from intercepting until the drag direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.x - touchStartX
                val deltaY = event.y - touchStartY
                val isHorizontal = childOrientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Disambiguate touch direction
                val scaledDx = deltaX.absoluteValue * if (isHorizontal) .5f else 1f
                val scaledDy = deltaY.absoluteValue * if (isHorizontal) 1f else .5f

                // Below the slop on both axes nothing changes, so the block set on ACTION_DOWN
                // stays in place.
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (isHorizontal == (scaledDy > scaledDx)) {
                        // Touch was in wrong direction, let parent scroll
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        val delta = if (isHorizontal) deltaX else deltaY
                        if (canScrollInDirection(childOrientation, delta)) {
                            // Child can scroll - intercept touch
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Child cannot scroll - let parent ViewPager handle it
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        updateParentIntercept(e)
        // Returns the default result, so this host only adjusts its parent's interception and does
        // not consume the touch itself.
        return super.onInterceptTouchEvent(e)
    }
}
