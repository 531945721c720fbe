/*
 * Animator listener that hides the given Lottie view once its animation ends; the other callbacks
 * do nothing.
 */
package com.valvavia.sly.android.util

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView

class HideOnAnimationEndListener(val view: LottieAnimationView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // GONE takes the view out of layout, not only out of sight.
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
