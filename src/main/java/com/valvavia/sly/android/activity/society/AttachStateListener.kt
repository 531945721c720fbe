/*
 * Once the watched view leaves its window, this removes itself and resets the society post sort
 * control to state 0.
 */
package com.valvavia.sly.android.activity.society

import android.view.View

class AttachStateListener(
        private val attachedView: View,
        private val activity: SocietyMainActivity,
): View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        attachedView.removeOnAttachStateChangeListener(this)
        activity.binding?.societyPostSort?.switchState(0)
    }


}
