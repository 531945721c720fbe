package com.valvavia.sly.android.thirdgame.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A horizontal progress bar with fully rounded ends: a track, and a fill as wide as the
 * percentage set.
 */
class RadiusProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#33FFFFFF") }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()
    private var percentage = 0

    /** The fill in percent; values outside 0..100 are drawn as 0 or 100. */
    fun setPercentage(percentage: Int) {
        this.percentage = percentage.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0f || h <= 0f) return
        val radius = h / 2f
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (percentage > 0) {
            // The fill is at least as wide as it is high, so its ends stay round.
            val fill = maxOf(w * percentage / 100f, h)
            rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + fill, paddingTop + h)
            canvas.drawRoundRect(rect, radius, radius, progressPaint)
        }
    }
}
