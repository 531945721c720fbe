/*
 * Gives a pull-to-stretch effect: while the content sits at its top, a downward drag raises the
 * top margin of views registered through setMoveView, and release animates them back.
 * dispatchTouchEvent inspects each event before passing it on to the base class. It scales the
 * drag distance into setZoom, and on release it calls resetZoom, which animates currentZoom back
 * to 0 through the companion helper.
 */
package com.valvavia.splay.android.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import kotlin.math.abs
import kotlin.math.max
import com.blankj.utilcode.util.SizeUtils

/**
 *
 * 可以监听上拉 下拉滚动 实现 伪放大
 */
class CoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : androidx.coordinatorlayout.widget.CoordinatorLayout(context, attrs) {

    companion object {
        private fun onZoomAnimationUpdate(view: CoordinatorLayout, valueAnimator: ValueAnimator) {
            val stretch = valueAnimator.animatedValue as Float
            view.setZoom(stretch)
        }
    }

    /**
     * 需要缩放的视图
     */
    var zoomView: View? = null
    /**
     * 最小的width，取值于zoomView
     */
    private var zoomWidth: Int = 0
    /**
     * 最小的height，取值于zoomView
     */
    private var zoomHeight: Int = 0
    /**
     * 触摸起始坐标，进行纵向拉伸计算
     */
    private var touchStartY = 0f
    /**
     * 是否已经开始拖动
     */
    private var dragging = false
    /**
     * 是否在下拉
     */
    var pullingDown = false
    private val location = IntArray(2)
    private var downY = -1f
    /**
     * 放大因子
     */
    private val zoomFactor = .08f
    private val durationFactor = 0.35f
    /**
     * Each pair is (base top margin in dp, view to move).
     */
    private val moveViews = arrayListOf<Pair<Int, View?>>()
    /**
     * 当前已应用的放大值
     */
    private var currentZoom = 0f

    /**
     * 设置放大因子
     * @param factor 放大因子
     */
    private fun setZoom(factor: Float) {
        // zoomWidth and zoomHeight are only filled inside dispatchTouchEvent, so calls before the
        // first measured touch change nothing.
        if (zoomWidth <= 0 || zoomHeight <= 0) {
            return
        }
        currentZoom = factor

        // For the view with id bg_top, dz cancels a, so its margin becomes headerHeight() +
        // factor; every other view gets a + factor. Example: a = 100, factor = 20 gives
        // dp2px(120f).
        for ((a, v) in moveViews) {
            val dz = if (v?.id == R.id.bg_top) {
                a - PersonalPageFragment.headerHeight()
            } else 0
            with(ViewUtils) {
                ViewUtils.setMargins(v, top = SizeUtils.dp2px(a - dz + factor))
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        zoomView?.getLocationOnScreen(location)
        val top = location[1]

        if (zoomWidth <= 0 || zoomHeight <= 0) {
            zoomWidth = zoomView?.measuredWidth ?: 0
            zoomHeight = zoomView?.measuredHeight ?: 0
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                pullingDown = false
                downY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                // Stretching happens only while zoomView's top is exactly at screen y 0; otherwise
                // the move goes straight to the base class.
                if (top != 0) {
                    return super.dispatchTouchEvent(ev)
                }

                // A new drag starts only when scrollY is 0, and its first move sets touchStartY,
                // so the first interval is 0.
                if (!dragging) {
                    if (scrollY != 0) {
                        return super.dispatchTouchEvent(ev)
                    }

                    touchStartY = ev.y
                }

                // Example: 250 px below touchStartY gives 250 × 0.08 = 20 after truncation to Int;
                // moving above touchStartY gives a negative zoom.
                val interval = ((ev.y - touchStartY) * zoomFactor).toInt()

                dragging = true
                setZoom(interval.toFloat())
                pullingDown = ev.y - downY > 0
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                pullingDown = false
                resetZoom()
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    fun resetZoom() {
        val width = max(0, zoomView?.measuredWidth ?: 0)
        // Animates from the currently applied zoom back to 0. Duration is |m| × 0.35 ms, so m = 200
        // gives 70 ms, and m = 0 gives an instant end.
        val m = currentZoom
        val animator = ValueAnimator.ofFloat(m, 0f)
                .setDuration(abs(m * durationFactor).toLong())

        // Each frame rewrites currentZoom through setZoom, so a reset started mid-animation begins
        // from the partly restored value.
        animator.addUpdateListener {
            onZoomAnimationUpdate(this, it)
        }

        animator.start()
    }

    /**
     * @param moveViews 移动的view
     */
    fun setMoveView(vararg moveViews: Pair<Int, View?>) {
        for (ia in moveViews) {
            this.moveViews.add(ia)
        }
    }
}
