/*
 * Shows a global gift banner that slides across the screen in three chained animations. Tapping it
 * asks the top BaseActivity to enter the room named by the message. playAnimation fills the banner
 * from a CustomData, cancels any banner still running and keeps the new AnimatorSet in
 * currentAnimator. AnimListener shows the banner at the start and hides it and clears
 * currentAnimator on end or cancel. Detaching from the window removes the listeners and cancels
 * the set.
 */
package com.valvavia.sly.android.thirdgame.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.RoomGlobalGiftAnimBinding
import com.valvavia.sly.android.nim.bean.CustomData

class RoomGlobalAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewBinding: RoomGlobalGiftAnimBinding =
        RoomGlobalGiftAnimBinding.inflate(LayoutInflater.from(context), this, true)

    private var currentAnimator: AnimatorSet? = null

    // --- 公共 API ---

    /**
     * 入场动画：飞入400ms → 缓移2600ms → 飞出200ms
     */
    fun playAnimation(data: CustomData) {
        // Cancelling runs the old set's AnimListener, which hides the banner and nulls
        // currentAnimator before the new set is stored.
        currentAnimator?.cancel()
        val animView = viewBinding.llGlobalAnim
        // The listener is replaced on each call, so a tap uses the room id of the latest data.
        viewBinding.llGlobalAnim.setOnClickListener {
            val activity = ActivityUtils.getTopActivity() as? BaseActivity
            activity?.checkEnterRoom("2", data.ddRid)
        }

        viewBinding.giftText.text = data.content
        viewBinding.giftText.isSelected = true
        GlideImageLoader.instance.displayPlaceholder(context, data.giftImage, viewBinding.giftImage)
        GlideImageLoader.instance.displayPlaceholder(context, data.background, viewBinding.background)
        viewBinding.effectView.setNumber(data.numEft, data.giftNum)

        val dm = resources.displayMetrics
        // Uses the shorter screen side, so distances match in portrait and landscape. Example:
        // 1080x2340 gives r 1080, a slide-in from 1053 to 48.6, a drift to 0, then a slide-out to
        // -842.4.
        val r = minOf(dm.widthPixels, dm.heightPixels)
        val slideDistance = r * 0.78f
        val margin = 0.045f * r

        val animSet = AnimatorSet()

        // 阶段1: 飞入 0.975r → margin, 400ms, cubic(0.25,0.1,0.25,1)
        val slideIn = ValueAnimator.ofFloat(0.975f * r, margin).apply {
            duration = 400
            interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
            addUpdateListener { animView.translationX = it.animatedValue as Float }
        }

        // 阶段2: margin → 0, 2600ms, cubic(0.25,0.1,0.25,1)
        val hold = ValueAnimator.ofFloat(margin, 0f).apply {
            duration = 2600
            interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
            addUpdateListener { animView.translationX = it.animatedValue as Float }
        }

        // 阶段3: 飞出 0 → -slideDistance, 200ms, cubic(0.42,0,1,1)
        val slideOut = ValueAnimator.ofFloat(0f, -slideDistance).apply {
            duration = 200
            interpolator = PathInterpolator(0.42f, 0f, 1f, 1f)
            addUpdateListener { animView.translationX = it.animatedValue as Float }
        }

        // Runs the three phases one after another, 3200ms in total.
        animSet.playSequentially(slideIn, hold, slideOut)
        animSet.addListener(AnimListener(animView))
        animSet.start()

        currentAnimator = animSet
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are removed before cancel so AnimListener does not touch the view after
        // detach, which is why currentAnimator is cleared here by hand.
        currentAnimator?.removeAllListeners()
        currentAnimator?.cancel()
        currentAnimator = null
    }

    /**
     * Inner, so it can clear the outer currentAnimator; it resets position and alpha at start so a
     * reused banner does not keep values from the last run.
     */
    inner class AnimListener(private val animView: android.widget.LinearLayout) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            animView.translationX = 0f
            animView.alpha = 1f
            animView.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            animView.visibility = View.GONE
            currentAnimator = null
        }

        override fun onAnimationCancel(animation: Animator) {
            animView.visibility = View.GONE
            currentAnimator = null
        }
    }
}
