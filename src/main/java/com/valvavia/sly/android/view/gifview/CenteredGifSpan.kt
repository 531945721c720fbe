/*
 * Draws its drawable centred on the text's vertical middle and raised by spacing pixels, while
 * getSize stretches the line's font metrics to the drawable's height around that same middle.
 */
package com.valvavia.sly.android.view.gifview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.SizeUtils

class CenteredGifSpan : DrawableImageSpan {

    var spacing: Int = SizeUtils.dp2px(8f)

    constructor(d: Drawable) : super(d)

    constructor(d: Drawable, verticalAlignment: Int) : super(d, verticalAlignment)

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, pain: Paint) {
        val drawable = drawable
        canvas.save()
        val fm = pain.fontMetricsInt
        // The text's middle relative to the baseline, minus spacing: ascent -40, descent 10 and
        // spacing 24 give 10 - 25 - 24 = -39.
        val yPAdding = fm.descent - ((fm.descent - fm.ascent) / 2) - spacing
        val transY = y + yPAdding - ((drawable.bounds.bottom - drawable.bounds.top) / 2)//居中处理
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        val drawable = drawable
        val rect = drawable.bounds
        if (fontMetricsInt != null) {
            val fmInt = paint.fontMetricsInt
            val fontHeight = fmInt.descent - fmInt.ascent
            val drHeight = rect.bottom - rect.top
            val centerY = fmInt.ascent + fontHeight / 2
            // With ascent -40, descent 10 and a 60px drawable, the centre is -15, so ascent and
            // top become -45 and descent and bottom become 15.
            fontMetricsInt.ascent = centerY - drHeight / 2
            fontMetricsInt.top = fontMetricsInt.ascent
            fontMetricsInt.bottom = centerY + drHeight / 2
            fontMetricsInt.descent = fontMetricsInt.bottom
        }
        // The width is bounds.right, which is the drawable's width when bounds.left is 0.
        return rect.right
    }

}
