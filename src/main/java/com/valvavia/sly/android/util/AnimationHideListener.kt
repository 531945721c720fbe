/*
 * Animator listener that sets the given Lottie view to GONE, taking it out of layout, when its
 * animation ends; its other callbacks do nothing.
 */
package com.valvavia.sly.android.util

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView

class AnimationHideListener(private val view: LottieAnimationView) : Animator.AnimatorListener {
	override fun onAnimationEnd(animation: Animator) {
		view.visibility = View.GONE
	}

	override fun onAnimationRepeat(animation: Animator) {
	}

	override fun onAnimationCancel(animation: Animator) {
	}

	override fun onAnimationStart(animation: Animator) {
	}
}
