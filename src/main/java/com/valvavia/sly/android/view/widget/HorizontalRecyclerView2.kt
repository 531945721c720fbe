package com.valvavia.sly.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A sideways list inside a vertical scroller: while a drag is more horizontal than vertical the
 * parents are asked not to take the touch, so the list scrolls instead of the page.
 */
class HorizontalRecyclerView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** False: the list neither scrolls nor keeps a sideways drag from its parents. */
    var scrollEnabled = true

    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (scrollEnabled) when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE ->
                parent?.requestDisallowInterceptTouchEvent(abs(ev.x - downX) >= abs(ev.y - downY))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = scrollEnabled && super.onInterceptTouchEvent(e)

    override fun onTouchEvent(e: MotionEvent): Boolean = scrollEnabled && super.onTouchEvent(e)
}
