/*
 * onMeasure and onLayout walk the visible children in the same order with matching wrap tests, so
 * the rows measured are normally the rows placed, and GONE children take no room. Measuring
 * reports the widest row as the width. The height is the sum of each row's tallest child, plus
 * verticalSpacing between rows.
 */
package com.valvavia.sly.android.view.tagview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children left to right and starts a new row when the next child does not fit, with
 * horizontalSpacing between children and verticalSpacing between rows.
 */
open class FlowLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    var horizontalSpacing = (8 * resources.displayMetrics.density).toInt()
    var verticalSpacing = (8 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var lineWidth = 0
        var lineHeight = 0
        var totalHeight = 0
        var usedWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val w = child.measuredWidth
            val h = child.measuredHeight
            // The lineWidth > 0 check puts a child wider than the room on a row of its own rather
            // than leaving an empty row. With room 300, spacing 16 and a row already at 200, a 100
            // px child needs 316 and wraps. An UNSPECIFIED width never wraps.
            if (lineWidth > 0 && widthMode != MeasureSpec.UNSPECIFIED && lineWidth + horizontalSpacing + w > maxWidth) {
                totalHeight += lineHeight + verticalSpacing
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += (if (lineWidth > 0) horizontalSpacing else 0) + w
            lineHeight = maxOf(lineHeight, h)
            usedWidth = maxOf(usedWidth, lineWidth)
        }
        // A row's height is added only when a wrap leaves that row, so the last row is added here.
        totalHeight += lineHeight
        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(totalHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val w = child.measuredWidth
            val h = child.measuredHeight
            // x already includes the spacing after the previous child, so this is the same test as
            // measure's lineWidth + spacing + w against the room inside the padding.
            if (x > paddingLeft && x + w > maxRight) {
                x = paddingLeft
                y += lineHeight + verticalSpacing
                lineHeight = 0
            }
            child.layout(x, y, x + w, y + h)
            x += w + horizontalSpacing
            lineHeight = maxOf(lineHeight, h)
        }
    }
}
