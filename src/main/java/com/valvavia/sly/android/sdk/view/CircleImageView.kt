/*
 * Clips the image to the largest circle centred in the view and, when the border width is
 * positive, strokes a ring just inside that circle's edge.
 */
package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

/**
 * An image shown inside a circle (avatars), with an optional ring of [setBorderWidth] px in
 * [setBorderColor] drawn on its edge.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var borderWidth = 0
    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The ring is transparent until setBorderColor is called, so setting only a width draws
        // nothing visible.
        color = Color.TRANSPARENT
    }

    fun setBorderWidth(borderWidth: Int) {
        this.borderWidth = borderWidth
        borderPaint.strokeWidth = borderWidth.toFloat()
        invalidate()
    }

    fun setBorderColor(borderColor: Int) {
        borderPaint.color = borderColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // The circle fits the shorter side. For example, a 100×80 view gives radius 40 centred at
        // (50, 40).
        val radius = min(width, height) / 2f
        clipPath.reset()
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
        if (borderWidth > 0) {
            // The stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the ring inside the clip. For example, width 4 and radius 40 draw at 38,
            // covering 36 to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint)
        }
    }
}
