/*
 * Debounced click listener for the channel-setting popup. Only a click on the confirm button acts:
 * it sends the popup's selected category value to the fragment as the group's CHANNELS update.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.splay.android.popup.chat.GroupChatSettingPopup

class GroupChatChannelsClickListener(
    private val fragment: GroupChatSettingFragment,
    private val popup: GroupChatSettingPopup
) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.btn_confirm -> {
                    fragment.updateGroupChatInfo("CHANNELS", channelIds = popup.categories.second as String)
                }
            }
        }
    }

}
