/*
 * Full-screen notice showing a message with either a static image or a Lottie animation. resId > 0
 * selects the image; otherwise the Lottie view is given rawRes. A positive countDownSeconds
 * schedules an automatic dismiss, and a positive rawRes hides the title until a fixed delay has
 * passed. Taps on the container reach the ClickListener only when one is set and the title is
 * visible; such a tap also dismisses the popup.
 */
package com.valvavia.sly.android.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import callback.ClickListener
import com.airbnb.lottie.LottieAnimationView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvavia.sly.android.R

/**
 * 游戏控制全屏提示 Popup
 *
 * @property message 通知内容
 * @property countDownSeconds 倒计时（秒）
 * @property resId 图片资源ID（大于0时显示ImageView）
 * @property rawRes Lottie动画资源ID（用于显示LottieAnimationView）
 */
class GameControlPopup(
    context: Context,
    private val message: String,
    private val countDownSeconds: Long = 0,
    @DrawableRes private val resId: Int = 0,
    @RawRes private val rawRes: Int = 0
) : FullScreenPopupView(context), View.OnClickListener {

    private val viewCache = mutableMapOf<Int, View?>()
    private var clickListener: ClickListener? = null

    override fun getImplLayoutId(): Int = R.layout.popup_fullscreen_controll_view

    override fun onCreate() {
        super.onCreate()
        val iv = findViewById<ImageView>(R.id.item_img)
        val lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottie_animation_view)
        // The image takes priority: when both resId and rawRes are positive, the image is shown,
        // yet the title-delay and animation steps for rawRes still run.
        if (resId > 0) {
            iv.setImageResource(resId)
            iv.visibility = View.VISIBLE
            lottieAnimationView.visibility = View.GONE
        } else {
            lottieAnimationView.setAnimation(rawRes)
            iv.visibility = View.GONE
            lottieAnimationView.visibility = View.VISIBLE
        }

        val titleView = findViewById<TextView>(R.id.item_name)
        titleView.text = message

        findViewById<FrameLayout>(R.id.item_ll).setOnClickListener(this)

        val popup = this
        // The delay is in milliseconds, so for example 3 seconds becomes 3000 ms.
        if (countDownSeconds > 0) {
            // 倒计时结束后自动关闭
            postDelayed({ dismissAfterDelay(popup) }, countDownSeconds * 1000)
        }

        // While the title is hidden, onClick ignores taps, so the popup cannot be confirmed for
        // the first 1749 ms.
        if (rawRes > 0) {
            titleView.visibility = View.INVISIBLE
            postDelayed({ revealItemName(titleView) }, 1749L)

            // A repeat count of 1 plays the animation twice in total.
            lottieAnimationView.repeatCount = 1
            lottieAnimationView.playAnimation()

            lottieAnimationView.addAnimatorUpdateListener { animation ->
                onAnimationUpdate(animation)
            }
        }
    }

    private fun dismissAfterDelay(popup: GameControlPopup) {
        popup.dismiss()
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
    }

    private fun revealItemName(titleView: TextView) {
        titleView.visibility = View.VISIBLE
    }

    fun getCachedView(viewId: Int): View? =
        viewCache.getOrPut(viewId) { findViewById<View?>(viewId) }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun setOnMyClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Without a listener, or while the title is not visible, a tap neither forwards nor dismisses.
     */
    override fun onClick(v: View?) {
        if (clickListener != null) {
            if (findViewById<TextView>(R.id.item_name).visibility == View.VISIBLE) {
                clickListener?.onClick(v)
                dismiss()
            }
        }
    }
}
