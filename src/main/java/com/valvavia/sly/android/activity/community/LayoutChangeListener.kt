/*
 * Runs once on the next layout of a view. It sets groupPostSort to switchState(1) and marks as
 * selected each tab whose tv_text equals the sort control's text. It then either resets the
 * control at once, if the view is outside a window, or leaves that reset to an AttachStateListener
 * on detach.
 */
package com.valvavia.sly.android.activity.community

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R

class LayoutChangeListener(
    private val activity: CommunityGroupActivity
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first keeps later layouts from repeating this work.
        v.removeOnLayoutChangeListener(this)
        CommunityGroupActivity.getBindingOf(activity)?.groupPostSort?.switchState(1)
        //tab同步选中
        v.findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
            children.forEach {
                it.findViewById<TextView>(R.id.tv_text).apply {
                    isSelected = TextUtils.equals(
                        text,
                        CommunityGroupActivity.getBindingOf(activity)?.groupPostSort?.text
                    )
                }
            }
        }
        // A view outside a window has no detach event still to come, so the reset happens here
        // instead.
        if (!v.isAttachedToWindow) {
            CommunityGroupActivity.getBindingOf(activity)?.groupPostSort?.switchState(0)
            return
        }

        v.addOnAttachStateChangeListener(
            AttachStateListener(
                v,
                activity
            )
        )
    }
}
