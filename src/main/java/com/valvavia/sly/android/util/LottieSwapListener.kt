/*
 * Animator listener that, when the Lottie animation ends, hides the Lottie view, shows the image
 * view and removes every listener from the Lottie view. On cancel it removes the listeners without
 * changing visibility.
 */
package com.valvavia.sly.android.util

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView

class LottieSwapListener(private val lottieView: LottieAnimationView?, private val imageView: ImageView?) :
	Animator.AnimatorListener {
	
	
	override fun onAnimationRepeat(animation: Animator) {
	}
	
	override fun onAnimationEnd(animator: Animator) {
		// lottieView must be non-null by the time the animation ends, or this line throws.
		lottieView!!.visibility = View.GONE
		imageView?.visibility = View.VISIBLE
		lottieView?.removeAllAnimatorListeners()
	}
	
	override fun onAnimationCancel(animator: Animator) {
		lottieView?.removeAllAnimatorListeners()
	}
	
	override fun onAnimationStart(animator: Animator) {
	}
}
