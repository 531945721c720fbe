/*
 * Hides the grab background Lottie animation once it finishes playing, and logs each animator
 * lifecycle callback under the "ReceiveRedPacketsPopup" tag.
 */
package com.valvavia.sly.android.adapter

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.R

class GrabAnimListener(private val view: LottieAnimationView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        LogUtils.iTag("ReceiveRedPacketsPopup", "onAnimationStart")
    }

    override fun onAnimationEnd(animation: Animator) {
        LogUtils.iTag("ReceiveRedPacketsPopup", "onAnimationEnd")
        // View.findViewById also matches the view itself, so when the popup passes its
        // grab_bg_anim view, this returns that same view and hides it.
        val anim: LottieAnimationView = view.findViewById(R.id.grab_bg_anim)
        anim.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
        LogUtils.iTag("ReceiveRedPacketsPopup", "onAnimationCancel")
    }

    override fun onAnimationRepeat(animation: Animator) {
        LogUtils.iTag("ReceiveRedPacketsPopup", "onAnimationRepeat")
    }
}
