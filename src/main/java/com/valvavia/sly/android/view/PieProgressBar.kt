/*
 * setProgress clamps the value and then either sets it at once or starts an animator from the
 * current progress, whose frames write progress and redraw. onDraw turns progress into a sweep
 * angle. Detaching cancels any running animator.
 */
package com.valvavia.sly.android.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A pie that fills clockwise from the top as progress goes from 0 to maxProgress (60 by default,
 * the seconds of a game invite). With animate the pie moves to the new value over 300 ms.
 */
class PieProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var maxProgress = 60f

    private var progress = 0f
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#80000000") }
    private val oval = RectF()

    fun setProgress(value: Float, animate: Boolean) {
        // Cancelling first lets a new value take over at once, and the new animation starts from
        // wherever the previous one stopped.
        animator?.cancel()
        // Example: 75 with maxProgress 60 becomes 60, and -5 becomes 0.
        val target = value.coerceIn(0f, maxProgress)
        if (animate) {
            animator = ValueAnimator.ofFloat(progress, target).apply {
                duration = 300
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            progress = target
            invalidate()
        }
    }

    fun setProgress(value: Int, animate: Boolean) = setProgress(value.toFloat(), animate)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Zero progress draws nothing, and a zero maxProgress would otherwise divide by zero.
        if (maxProgress <= 0f || progress <= 0f) return
        oval.set(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
        // The sweep is progress's share of a full turn: 15 of 60 gives 90 degrees, a quarter pie
        // from 12 o'clock. useCenter true closes it into a wedge.
        canvas.drawArc(oval, -90f, 360f * progress / maxProgress, true, paint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
