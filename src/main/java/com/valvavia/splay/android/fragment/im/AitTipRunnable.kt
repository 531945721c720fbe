package com.valvavia.splay.android.fragment.im

import android.view.View
import com.valvavia.sly.android.ait.AitMessageUtils

internal class AitTipRunnable(
    private val fragment: GroupChatFragment
) : Runnable {
    override fun run() {
        // Hides the tip and clears stored ait messages before the unread tip is refreshed.
        GroupChatFragment.getBinding(fragment)?.tvAitMsgTip?.visibility = View.GONE
        AitMessageUtils.clearAitMessage(fragment.sessionId)
        GroupChatFragment.refreshUnreadTip(fragment)
    }
}
