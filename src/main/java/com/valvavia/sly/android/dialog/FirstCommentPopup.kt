/*
 * Centered popup that plays the first_comment animation and closes itself 2000 ms after the
 * animation starts. Touch-outside and back dismissal are off, so this timer is the only way it
 * closes on its own, and isDestroyOnDismiss has it torn down when it does.
 */
package com.valvavia.sly.android.dialog

import android.content.Context

import com.lxj.xpopup.XPopup

import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.AnimUtil

/**
 * 描述: 首评的提示对话框
 */
class FirstCommentPopup(context: Context) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<SimpleDraweeView>(R.id.first_comment_img)?.let {
            AnimUtil.playFromResId(
                it, R.drawable.first_comment,
                AutoDismissListener(it, this)
            )
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_first_comment
    }

    private class AutoDismissListener(val view: SimpleDraweeView, val popup: FirstCommentPopup) :
        BaseAnimationListener() {
        override fun onAnimationStart(
            drawable: AnimatedDrawable2,
        ) {
            super.onAnimationStart(drawable)
            // The delay counts from animation start, not from show; if the animation never starts,
            // the popup stays open.
            view.postDelayed({
                popup.dismiss()
            }, 2000)
        }
    }

    fun showPopup() {
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(this)
            .show()
    }
}
