package com.valvavia.sly.android.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.makeramen.roundedimageview.RoundedImageView

/**
 * A rounded image that shows a cooldown: while progress runs from 1 to 99 a dark shadow covers
 * the part still to go, shrinking clockwise from the top. Reaching 100 ends the cooldown, and
 * progress is back at 0 with no shadow.
 */
class ShadowProgressRoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedImageView(context, attrs, defStyleAttr) {

    var progress = 0
        set(value) {
            field = if (value >= 100) 0 else value.coerceAtLeast(0)
            invalidate()
        }

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress <= 0) return
        val save = canvas.save()
        canvas.clipRect(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        // The arc's rect is the view's diagonal circle, so the wedge reaches every corner.
        val radius = Math.hypot(width / 2.0, height / 2.0).toFloat()
        bounds.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
        val done = 360f * progress / 100f
        canvas.drawArc(bounds, -90f + done, 360f - done, true, shadowPaint)
        canvas.restoreToCount(save)
    }
}
