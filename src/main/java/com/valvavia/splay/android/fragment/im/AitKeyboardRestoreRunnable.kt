/*
 * Runnable that shows the soft keyboard on the chat input field again; AitMemberSelectedListener
 * posts it 300 ms after a member is chosen.
 */
package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.KeyboardUtils

class AitKeyboardRestoreRunnable(
    private val fragment: FamilyChatFragment
) : Runnable {

    override fun run() {
        // Show the keyboard again unless it is already visible
        if (fragment.activity != null && KeyboardUtils.isSoftInputVisible(fragment.activity!!)) {
            return;
        }
        KeyboardUtils.showSoftInput(FamilyChatFragment.bindingOf(fragment)?.chatInputView?.inputMessageEt!!)
    }

}
