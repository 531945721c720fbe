/*
 * Handles a member picked in the group-chat mention popup: it hides the keyboard, passes the
 * member's id and name to the chat input's choose callback, then reopens the keyboard on that
 * input after a 300 ms delay.
 */
package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.splay.android.popup.im.AitChooseGroupChatMemberPopup

class AitChooseMemberAction(
  private val popup: AitChooseGroupChatMemberPopup,
  private val fragment: GroupChatFragment
) : (Long, String) -> Unit {
  override fun invoke(aitId: Long, aitName: String) {
    KeyboardUtils.hideSoftInput(popup)
    GroupChatFragment.getBinding(fragment)?.chatInputView?.inputMessageEt?.onChooseCallback(
      aitId,
      aitName
    )
    GroupChatFragment.getBinding(fragment)?.chatInputView?.inputMessageEt?.postDelayed(
      {
        // Without an activity the visibility check is skipped and the keyboard is requested
        // directly.
        if(fragment.activity == null || !KeyboardUtils.isSoftInputVisible(fragment.activity!!)) {
          KeyboardUtils.showSoftInput(GroupChatFragment.getBinding(fragment)?.chatInputView?.inputMessageEt!!)
        }
      },
      300
    )
  }
}
