/*
 * Animator listener that shows the view at zero translation and full alpha on start, then hides it
 * and clears the activity's mike animator on end or cancel.
 */
package com.valvavia.sly.android.activity.room

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HideViewAnimatorListener(
    private val view: View,
    private val activity: BaseRoomActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        view.visibility = View.GONE
        activity.setMikeAnimator(null)
    }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        activity.setMikeAnimator(null)
    }

    /**
     * Resetting translation and alpha keeps a previous run's end state out of this run.
     */
    override fun onAnimationStart(animation: Animator) {
        view.translationX = 0F
        view.alpha = 1f
        view.visibility = View.VISIBLE
    }


}
