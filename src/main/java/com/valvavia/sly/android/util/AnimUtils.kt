/*
 * Runs three view animations: a background colour flash, an endless spin about the view's centre,
 * and an endless vertical bob. The flash uses a ValueAnimator. Its update listener writes each
 * interpolated ARGB Int to the view's background, and a separate listener runs the optional
 * callback when the animator ends. The spin and bob use legacy view Animations and do nothing if
 * the view is null or already has a started animation. No state is kept between calls.
 */
package com.valvavia.sly.android.util

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import com.blankj.utilcode.util.SizeUtils

class AnimUtils {

    companion object {
        /**
         * With three values given to ofObject, the linear 2500 ms run reaches the middle colour at
         * 1250 ms and returns to transparent at 2500 ms. Any earlier background is overwritten and
         * not restored.
         */
        fun flashBackground(targetView: View, callback: (() -> Unit)? = null) {
            val colorStart = Color.TRANSPARENT
            val colorMiddle = Color.parseColor("#80E4E8EC")
            val colorEnd = Color.TRANSPARENT

            // 使用 ArgbEvaluator 进行颜色插值
            val evaluator = ArgbEvaluator()

            // 创建 ValueAnimator
            val colorAnimator = ValueAnimator.ofObject(evaluator, colorStart, colorMiddle, colorEnd)
            colorAnimator.interpolator = LinearInterpolator() // 匀速
            colorAnimator.duration = 2500L // 持续 2.5 秒

            // 监听动画更新
            colorAnimator.addUpdateListener { animator ->
                updateBackgroundColor(targetView, animator)
            }
            // Android's Animator also reports onAnimationEnd after a cancel, so the callback runs
            // in that case too.
            colorAnimator.addListener(CallbackAnimatorListener(callback))

            // 启动动画
            colorAnimator.start()
        }

        /**
         * Adapts the optional lambda to AnimatorListener; only the end event does anything.
         */
        private class CallbackAnimatorListener(private val callback: (() -> Unit)?) : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                callback?.invoke()
            }

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        }

        private fun updateBackgroundColor(targetView: View, animator: ValueAnimator) {
            // ArgbEvaluator produces Int colours, so the cast matches the values passed to
            // ofObject.
            val animatedValue = animator.animatedValue  as Int
            targetView.setBackgroundColor(animatedValue ) // 更新背景颜色
        }

        /**
         * 旋转动画
         */
        fun startRotation(view: View?) {
            if (view == null)return
            view.let {
                it.apply {
                    // An animation that has already started on the view is left running, and no
                    // second one is stacked on top.
                    if (animation != null && animation!!.hasStarted()) return
                    // The pivot at 0.5 of the view's own size is its centre. A full turn every
                    // 6000 ms at linear speed is 60 degrees per second, repeated forever.
                    val rotateAnimation = RotateAnimation(
                        0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        duration = 6000 // 动画时长，单位毫秒
                        repeatCount = Animation.INFINITE // 动画重复次数，INFINITE 表示无限循环
                        interpolator = LinearInterpolator() // 线性插值器
                    }
                    startAnimation(rotateAnimation)
                }
            }
        }

        /**
         * 上下抖动动画
         */
        fun startShake(view: View?) {
            if (view == null)return
            view.let {
                it.apply {
                    if (animation != null && animation!!.hasStarted()) return
                    // For example, at density 2 this gives 6 px, so the view moves from 6 px below
                    // rest to 6 px above it.
                    val translateY = SizeUtils.dp2px(3f)
                    val translateAnimation = TranslateAnimation(
                        0f, 0f,
                        translateY.toFloat(), -translateY.toFloat()
                    ).apply {
                        duration = 1000 // 动画时长，单位毫秒
                        interpolator = AccelerateDecelerateInterpolator() // 加速减速插值器
                        repeatCount = Animation.INFINITE
                        // REVERSE makes each repeat run back toward the start instead of jumping,
                        // so the view bobs continuously.
                        repeatMode = Animation.REVERSE
                    }
                    startAnimation(translateAnimation)
                }
            }
        }
    }
}
