/*
 * Draws a countdown ring over the image: a dim arc for the time left and a white arc for the time
 * used, which together always make a full circle. startCountdown runs a linear animator from 360
 * down to 0 over timeMillis. Each frame sets sweepAngle and redraws, and once the value reaches 0
 * it invokes the callback. onSizeChanged sets the rectangle the ring is drawn in.
 */
package com.valvavia.splay.android.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R

/**
 * 可控制进度条倒计时的图片
 */
class CountdownImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Handles one animation frame; the callback runs on each frame whose value has fallen to
         * 0.
         */
        private fun onCountdownUpdate(
            view: CountdownImageView,
            callback: (() -> Unit)?,
            valueAnimator: ValueAnimator
        ) {
            val currentValue = valueAnimator.animatedValue as Int
            view.sweepAngle = currentValue
            view.invalidate()
            if (view.sweepAngle <= 0) {
                callback?.invoke()
            }
        }
    }

    private val progressPaint: Paint by lazy {
        Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE // 设置为描边样式
            strokeWidth = SizeUtils.dp2px(1.4f).toFloat() // 设置描边宽度
            isAntiAlias = true
        }
    }
    private val defaultProgressPaint: Paint by lazy {
        Paint().apply {
            color = resources.getColor(R.color.white_20)
            style = Paint.Style.STROKE // 设置为描边样式
            strokeWidth = SizeUtils.dp2px(1.4f).toFloat() // 设置描边宽度
            isAntiAlias = true
        }
    }
    private val progressRectF: RectF by lazy {
        RectF()
    }

    private var animator: ValueAnimator? = null
    /**
     * Degrees of ring left, from 360 (full dim ring, no white arc) down to 0.
     */
    public var sweepAngle: Int = 360  // 可以设置为动画、进度条的改变值

    fun startCountdown(timeMillis: Long = 10000, callback: (() -> Unit)? = null) {
        Log.i("CountdownImageView", "startCountdown ${timeMillis}, ${animator}")
        // Cancelling first keeps a restart from leaving two animators writing sweepAngle.
        animator?.cancel()

        // Because the animation is linear, the angle tracks the remaining time: with 10000 ms,
        // sweepAngle is 180 after 5000 ms.
        animator = ValueAnimator.ofInt(360, 0).apply {
            duration = timeMillis
            interpolator = LinearInterpolator()
            addUpdateListener {
                onCountdownUpdate(this@CountdownImageView, callback, it)
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 0° is at 3 o'clock and angles grow clockwise, so 270° is 12 o'clock. The dim arc ends
        // there, and the white arc starts there at −90° and runs 360 − sweepAngle. Example:
        // sweepAngle 270 draws dim from 0° to 270° and white from −90° to 0°.
        canvas.drawArc(progressRectF, 270f - sweepAngle, sweepAngle.toFloat(), false, defaultProgressPaint)
        canvas.drawArc(progressRectF, -90f, 360f - sweepAngle, false, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insets the arc by SizeUtils.dp2px(4f) plus the view's padding on each side.
        val padding = SizeUtils.dp2px(4f)
        progressRectF.set(
            (padding + paddingStart).toFloat(),
            (padding + paddingTop).toFloat(),
            (w - padding - paddingEnd).toFloat(),
            (h - padding - paddingBottom).toFloat()
        )
    }

}
