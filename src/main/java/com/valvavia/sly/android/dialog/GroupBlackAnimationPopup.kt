/*
 * Plays a Lottie animation in a centered popup as soon as it is created, and logs the start, the
 * animation's beginning and end, and the dismissal through DebugLog. Any click routed to the popup
 * as a listener dismisses it.
 */
package com.valvavia.sly.android.dialog

import android.animation.Animator
import android.content.Context
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.DebugLog

/**
 * 小黑圈的动画动画弹窗
 */
class GroupBlackAnimationPopup(context: Context) :
    CenterPopupView(context), View.OnClickListener, RequestLoadingCallback {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_group_black
    }

    override fun onCreate() {
        super.onCreate()

        //小黑的动画
        val view: LottieAnimationView = findViewById(R.id.gb_lottie_animation)
        startLottieAnimation(view = view)
    }

    override fun onDismiss() {
        DebugLog.log("GroupBlackAnimationPopup onDismiss")

        super.onDismiss()
    }

    override fun onClick(v: View?) {
        dismiss()
    }


    // 播放动画
    fun startLottieAnimation(view: LottieAnimationView) {
        DebugLog.log("GroupBlackAnimationPopup startAnimation")

        // A repeatCount of 1 means one repeat after the first play, so the animation runs twice
        // and then stops.
        view.repeatCount =1
        view.playAnimation()

        // The listener only logs; the end of the animation does not close the popup.
        view.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                DebugLog.log("GroupBlackAnimationPopup onAnimationStart")
            }

            override fun onAnimationEnd(animation: Animator) {
                DebugLog.log("GroupBlackAnimationPopup onAnimationEnd")
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

    }
}
