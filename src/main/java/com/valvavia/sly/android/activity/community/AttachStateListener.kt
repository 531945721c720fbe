/*
 * Calls switchState(0) on the activity's groupPostSort when the watched view detaches from its
 * window.
 */
package com.valvavia.sly.android.activity.community

import android.view.View

class AttachStateListener(
    private val attachedView: View,
    private val activity: CommunityGroupActivity
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        // The listener removes itself first, so it runs once per registration.
        attachedView.removeOnAttachStateChangeListener(this)
        CommunityGroupActivity.getBindingOf(activity)?.groupPostSort?.switchState(0)
    }
}
