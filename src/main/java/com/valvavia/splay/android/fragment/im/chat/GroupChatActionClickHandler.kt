/*
 * Applies the entry option picked in a popup to the fragment as the group's GET_IN_CONF value,
 * then dismisses that popup.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.popup.chat.GroupChatActionPopup

internal class GroupChatActionClickHandler(
    private val fragment: GroupChatSettingFragment,
    private val popup: GroupChatActionPopup
) : (Int) -> Unit {

    override operator fun invoke(which: Int) {
        fragment.updateGroupChatInfo("GET_IN_CONF", which)
        popup.onDismiss2()
    }

}
