/*
 * Animator listener for a RelativeLayout. At start it makes the layout visible at zero translation
 * and full alpha. When the animation ends or is cancelled, it hides the layout and clears
 * activity.slideAnimator.
 */
package com.valvavia.sly.android.activity.room

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.RelativeLayout

class HideLayoutAnimatorListener(
    private val layout: RelativeLayout,
    private val activity: BaseRoomActivity
) : AnimatorListenerAdapter() {

    /**
     * Android calls onAnimationEnd after onAnimationCancel, so on cancel this cleanup runs twice;
     * both writes give the same result.
     */
    override fun onAnimationCancel(animation: Animator) {
        layout.visibility = View.GONE
        activity.slideAnimator = null
    }

    override fun onAnimationEnd(animation: Animator) {
        layout.visibility = View.GONE
        activity.slideAnimator = null
    }

    override fun onAnimationStart(animation: Animator) {
        layout.translationX = 0F
        layout.alpha = 1f
        layout.visibility = View.VISIBLE
    }

}
