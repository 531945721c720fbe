/*
 * Debounced click listener for the intro-editing popup. On a confirm-button click it reads the
 * popup's edited text and sends it to the fragment as the group's INTRO update; it ignores clicks
 * on other views.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.splay.android.popup.chat.GroupChatSettingPopup

class GroupChatIntroClickListener(
    private val popup: GroupChatSettingPopup,
    private val fragment: GroupChatSettingFragment
) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.btn_confirm -> {
                    val text = popup.getEditText()

                    fragment.updateGroupChatInfo("INTRO", intro = text)
                }
            }
        }
    }

}
