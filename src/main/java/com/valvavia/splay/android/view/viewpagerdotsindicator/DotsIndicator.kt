/*
 * Draws a centered row of white dots, one per page, with the current page's dot opaque and the
 * others translucent. The counts come from taking over a PagerGridLayoutManager's pageListener or
 * from setup and select. With one page or fewer the view turns INVISIBLE, keeping its space, and
 * draws nothing.
 */
package com.valvavia.splay.android.view.viewpagerdotsindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.splay.android.view.recyclerview.PagerGridLayoutManager

/** One dot per page of a paged grid, the current page's dot highlighted; hidden for one page. */
class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var count = 0
    private var current = 0
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun attachToRecyclerView(manager: PagerGridLayoutManager, recyclerView: RecyclerView) {
        // Replaces any listener already set on the manager.
        manager.pageListener = { pageCount, currentPage ->
            count = pageCount
            current = currentPage
            visibility = if (pageCount > 1) VISIBLE else INVISIBLE
            requestLayout()
            invalidate()
        }
        // Forces a layout so the manager reports the page counts to the new listener.
        recyclerView.requestLayout()
    }

    /** Shows [count] dots with dot [position] highlighted, as the page listener does. */
    fun setup(count: Int, position: Int) {
        this.count = count
        current = position
        visibility = if (count > 1) VISIBLE else INVISIBLE
        requestLayout()
        invalidate()
    }

    fun select(index: Int) {
        current = index
        // The count is unchanged, so only a redraw is needed, not a new measure.
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dot = 6 * density
        // Dots and gaps are each 6 dp: 3 dots at density 2 give 3 x 12 + 2 x 12 = 60 px, plus
        // padding.
        val w = (count * dot + (count - 1).coerceAtLeast(0) * dot).toInt() + paddingLeft + paddingRight
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((dot + paddingTop + paddingBottom).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 1) return
        val radius = 3 * density
        val step = 12 * density
        // Centers the row: width 100 px, 3 dots and a 24 px step give centers at 26, 50 and 74.
        val start = (width - (count - 1) * step) / 2f
        for (i in 0 until count) {
            // The current dot is opaque white, the others translucent white; an index outside the
            // count highlights none.
            paint.color = if (i == current) Color.WHITE else Color.parseColor("#4DFFFFFF")
            canvas.drawCircle(start + i * step, height / 2f, radius, paint)
        }
    }
}
