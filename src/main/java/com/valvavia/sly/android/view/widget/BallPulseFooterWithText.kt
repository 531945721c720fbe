/*
 * Draws a load-more footer on its own canvas. onStartAnimator starts an endless phase animation
 * whose updates redraw three balls; onFinish and detaching cancel it through stopPulse.
 * setNoMoreData switches dispatchDraw to one centred line of text and stops the pulse. While
 * noMoreData is set, onStartAnimator returns at once, so no pulse runs until the flag is cleared.
 */
package com.valvavia.sly.android.view.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The load-more footer: three balls pulse in turn while a page loads; once there is no more
 * data a line of text says so instead.
 */
class BallPulseFooterWithText @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : SimpleComponent(context, attrs, 0), RefreshFooter {

    private val ballPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#CCCCCC") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#999999")
        textSize = SizeUtils.sp2px(12f).toFloat()
        textAlign = Paint.Align.CENTER
    }
    private var noMoreData = false
    private var phase = 0f
    private var animator: ValueAnimator? = null

    init {
        setWillNotDraw(false)
        minimumHeight = SizeUtils.dp2px(60f)
        // Translate is the default style; setSpinnerStyle replaces it and returns this so calls
        // can be chained.
        mSpinnerStyle = SpinnerStyle.Translate
    }

    fun setSpinnerStyle(style: SpinnerStyle): BallPulseFooterWithText {
        mSpinnerStyle = style
        return this
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        if (noMoreData) stopPulse()
        invalidate()
        // Returns true to report the no-more-data state as handled by this footer.
        return true
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        if (noMoreData) return
        // Cancels any running animator first, so a repeated start never leaves two animators
        // writing phase.
        stopPulse()
        // One 900 ms cycle takes phase from 0 to 3, giving each ball a 300 ms turn.
        animator = ValueAnimator.ofFloat(0f, 3f).apply {
            duration = 900
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        stopPulse()
        // 0 asks for no extra delay before the footer closes.
        return 0
    }

    private fun stopPulse() {
        animator?.cancel()
        animator = null
        // Resetting phase makes the next draw show the resting sizes. At phase 0 ball 0 has
        // distance 0.5/1.5 and scale about 0.87; balls 1 and 2 sit at 0.6.
        phase = 0f
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        if (noMoreData) {
            // Moving the baseline by -(descent + ascent) / 2 puts the middle of the glyph box on
            // cy.
            canvas.drawText(NO_MORE_TEXT, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint)
            return
        }
        val radius = SizeUtils.dp2px(4f).toFloat()
        val gap = radius * 3
        for (i in 0..2) {
            // The ball whose turn it is grows to full size; the others stay at 60%.
            val distance = kotlin.math.abs(phase - i - 0.5f).coerceAtMost(1.5f) / 1.5f
            // At phase 1.5 ball 1 has distance 0 and scale 1. Balls 0 and 2 have distance 1/1.5
            // and scale about 0.73. A distance of 1.5 or more gives the floor of 0.6.
            val scale = 1f - 0.4f * distance
            // Centres sit at cx - gap, cx and cx + gap. With gap at three radii, full-size balls
            // keep one radius of space between them.
            canvas.drawCircle(cx + (i - 1) * gap, cy, radius * scale, ballPaint)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels before super so the infinite animator stops invalidating a detached view.
        stopPulse()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val NO_MORE_TEXT = "没有更多了"
    }
}
