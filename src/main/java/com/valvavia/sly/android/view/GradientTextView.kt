/*
 * Draws the view's text twice with two solid paints, each clipped to its own horizontal band, so a
 * highlight colour sweeps across the text as progress moves from 0 to 1. The two colours come from
 * the GradientTextView styleable attributes, with black and red as defaults. animateGradient
 * drives currentProgress through a ValueAnimator. Every progress change invalidates the view, so
 * onDraw recomputes the bands from width, progress and orientation.
 */
package com.valvavia.sly.android.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.valvavia.sly.android.R
import kotlin.jvm.JvmOverloads

/**
 * @desc 礼物扫光文本
 */
class GradientTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val foregroundPaint: Paint
    private val highlightPaint: Paint
    var orientation: Orientation = Orientation.LEFT_TO_RIGHT
    private var baseline: Int = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView)
        val normalColor = a.getColor(R.styleable.GradientTextView_normalColor, Color.BLACK)
        val highlightColor = a.getColor(R.styleable.GradientTextView_highlightColor, Color.RED)
        a.recycle()

        // 初始化画笔
        foregroundPaint = createPaint(normalColor)
        highlightPaint = createPaint(highlightColor)
    }

    /**
     * Copies the TextView's text size and boldness at the moment of the call. Both paints are made
     * in init, so later text size or typeface changes do not reach them.
     */
    fun createPaint(color: Int): Paint {
        return Paint().apply {
            this.color = color
            isAntiAlias = true
            isDither = true
            textSize = super.getTextSize() // 同步TextView的文本大小
            if (super.getTypeface().isBold) {
                typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    /**
     * 按指定方向播放颜色过渡动画
     */
    fun animateGradient(orientation: Orientation, duration: Long) {
        // Each frame writes orientation and then progress. Only the progress setter invalidates,
        // so the redraw picks up both values.
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                this@GradientTextView.orientation = orientation
                this@GradientTextView.currentProgress = progress
            }
        }
        animator.start()
    }

    var currentProgress = 0f // 0-1之间，表示颜色过渡的进度
        set(value) {
            field = value
            invalidate()
        }

    /**
     * super.onDraw is not called, so TextView's own text drawing is replaced by the two clipped
     * passes below.
     */
    override fun onDraw(canvas: Canvas) {
        // 计算颜色过渡的宽度
        val colorTransitionWidth = width * currentProgress
        val fm = foregroundPaint.fontMetricsInt
        // Centres the font box vertically. With top -30, bottom 8, height 60 and no padding, 19 -
        // 8 + 30 gives a baseline of 41. Half the difference between top and bottom padding then
        // shifts it.
        baseline = (fm.bottom - fm.top) / 2 - fm.bottom + height / 2 + paddingTop / 2 - paddingBottom / 2
        when (orientation) {
            // The highlight fills the left band up to the transition width and the normal colour
            // fills the rest. At 0.25 of 200 px the bands are 0..50 and 50..200, each start
            // shifted by paddingLeft.
            Orientation.LEFT_TO_RIGHT -> {
                drawClippedText(canvas, 0f, colorTransitionWidth, highlightPaint)
                drawClippedText(canvas, colorTransitionWidth, width.toFloat(), foregroundPaint)

            }

            Orientation.INNER_TO_OUTER -> {
                drawClippedText(canvas, width - colorTransitionWidth, colorTransitionWidth, highlightPaint)
                drawClippedText(canvas, colorTransitionWidth, width - colorTransitionWidth, foregroundPaint)

            }

            // Mirrors the left case: the highlight covers the last colorTransitionWidth pixels,
            // for example 150..200.
            Orientation.RIGHT_TO_LEFT -> {
                drawClippedText(canvas, width - colorTransitionWidth, width.toFloat(), highlightPaint)
                drawClippedText(canvas, 0f, width - colorTransitionWidth, foregroundPaint)

            }

            Orientation.RIGHT_TO_LEFT_FROM_NONE -> {
                drawClippedText(canvas, width - colorTransitionWidth, width.toFloat(), highlightPaint)
                drawClippedText(canvas, width.toFloat(), width - colorTransitionWidth, foregroundPaint)

            }

            Orientation.LEFT_TO_RIGHT_FORM_NONE -> {
                drawClippedText(canvas, 0f, colorTransitionWidth, highlightPaint)
                drawClippedText(canvas, colorTransitionWidth, 0f, foregroundPaint)
            }
        }
    }

    /**
     * save and restore keep each clip local, so the second pass is not limited by the first pass's
     * rectangle. Only the clip start is offset by paddingLeft. The text is always drawn from
     * paddingLeft at the shared baseline.
     */
    fun drawClippedText(canvas: Canvas, start: Float, end: Float, paint: Paint) {
        canvas.save()
        canvas.clipRect(start + paddingLeft, 0f, end, height.toFloat())
        canvas.drawText(text.toString(), paddingLeft.toFloat(), baseline.toFloat(), paint)
        canvas.restore()
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view, or searches the hierarchy and caches a non-null result. Misses are
     * searched again on each call.
     */
    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: run {
            findViewById<View>(id)?.also { view ->
                viewCache[id] = view
            }
        }
    }
}
