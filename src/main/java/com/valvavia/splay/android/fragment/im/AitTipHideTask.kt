/*
 * Runnable that hides the ait tip, saves the session's ait list and then refreshes the tip.
 */
package com.valvavia.splay.android.fragment.im

import android.view.View
import com.valvavia.sly.android.ait.AitMessageUtils

class AitTipHideTask(private val fragment: FamilyChatFragment) :
    Runnable {
    override fun run() {
        val bindingOf = FamilyChatFragment.bindingOf(fragment)
        // The binding can be null, in which case hiding is skipped, but saving and refreshing
        // still run.
        val aitMsgTip = bindingOf?.aitMsgTip
        if (aitMsgTip != null) {
            aitMsgTip.visibility = View.GONE
        }

        AitMessageUtils.saveAitList(fragment.sessionId)
        FamilyChatFragment.refreshAitTip(fragment)
    }
}
