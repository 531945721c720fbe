/*
 * Handles a member chosen in AitChooseGroupChatMemberPopup by hiding the keyboard, giving the user
 * id and name to the input field's onChooseCallback, and then posting AitKeyboardRestoreRunnable
 * with a 300 ms delay.
 */
package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.KeyboardUtils

import com.valvavia.splay.android.popup.im.AitChooseGroupChatMemberPopup

class AitMemberSelectedListener(
    private val popup: AitChooseGroupChatMemberPopup,
    private val fragment: FamilyChatFragment
) : (Long, String) -> Unit {

    override fun invoke(userId: Long, name: String) {
        KeyboardUtils.hideSoftInput(popup);
        FamilyChatFragment.bindingOf(fragment)
            ?.chatInputView
            ?.inputMessageEt
            ?.onChooseCallback(userId, name);
        // The binding is looked up again here, so if it or the input field is null, the delayed
        // keyboard restore is never posted.
        FamilyChatFragment.bindingOf(fragment)
            ?.chatInputView
            ?.inputMessageEt
            ?.postDelayed(AitKeyboardRestoreRunnable(fragment), 300);
    }

}
