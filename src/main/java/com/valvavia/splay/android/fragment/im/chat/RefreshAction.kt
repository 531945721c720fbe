/*
 * Re-requests the group chat info through the settings fragment each time it is invoked.
 */
package com.valvavia.splay.android.fragment.im.chat

class RefreshAction(private val fragment: GroupChatSettingFragment) : () -> Unit {
    override fun invoke() {
        fragment.requestGroupChatInfo()
    }
}
