/*
 * Runnable that hides the atMsgTip view, saves the Ait list for the fragment's session, then
 * refreshes the unread tip.
 */
package com.valvavia.splay.android.fragment.im

import android.view.View
import com.valvavia.sly.android.ait.AitMessageUtils

internal class AitTipRunnable(
    private val fragment: GroupChatFragment
) : Runnable {
    override fun run() {
        GroupChatFragment.getBinding(fragment)?.atMsgTip?.visibility = View.GONE
        AitMessageUtils.saveAitList(fragment.sessionId)
        GroupChatFragment.refreshUnreadTip(fragment)
    }
}
