/*
 * Debounced click listener for the remark popup. On a confirm-button click it reads the edited
 * text; for a non-member it stores the text through setupLocalGroupChatInfo, and otherwise it
 * submits the text through updateGroupChatSettings under GROUP_CHAT_REMARK.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.splay.android.popup.chat.GroupChatSettingPopup

class GroupChatRemarkClickListener(
    private val popup: GroupChatSettingPopup,
    private val fragment: GroupChatSettingFragment
) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.btn_confirm -> {
                    val text = popup.getEditText()

                    if (fragment.isNotMember()) {
                        fragment.setupLocalGroupChatInfo(text)
                    } else {
                        fragment.updateGroupChatSettings("GROUP_CHAT_REMARK", text)
                    }
                }
            }
        }
    }

}
