/*
 * Draws a View as the leading margin of a span's first line, so the text starts after the view.
 * The init block measures and lays out the view once. getLeadingMargin reserves its measured
 * width, and drawLeadingMargin paints it vertically centred on the first line's text. Later lines
 * get no margin and no drawing.
 */
package com.valvavia.sly.android.thirdgame.view

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup

/**
 * 左侧view缩进, 目前只支持单行
 * @param width 指定View宽
 * @param height 指定View高
 */
class ViewMarginSpan(val view: View, width: Int = 0, height: Int = 0) :
    LeadingMarginSpan {

    init {
        // 初始化， 测量和 布局
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Both sizes must be positive to force an exact size; otherwise the view measures to its
        // own content.
        if (width > 0 && height > 0) {
            view.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        } else {
            view.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
        }
        // Laid out at the origin; the drawing position comes from the canvas translation instead.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    override fun drawLeadingMargin(
        c: Canvas,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (first) {
            // Without a paint the font metrics are unknown, so nothing is drawn.
            val fontMetrics = paint?.fontMetrics ?: return
            // (baseline + descent + baseline + ascent) / 2 文字的中间
            val y = baseline + fontMetrics.descent + baseline + fontMetrics.ascent
            val w = view.measuredHeight / 2f
            // Subtracting half the view height aligns the view's centre with the text centre; a
            // 20px-high view at centre 29 gives dy = 19.
            val dy = y / 2f - w
            c.run {
                // save/restore keeps the translation from affecting later drawing on the shared
                // canvas.
                save()
                translate(x.toFloat(), dy)
                view.draw(this)
                restore()
            }
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        if (first) return view.measuredWidth
        return 0
    }
}
