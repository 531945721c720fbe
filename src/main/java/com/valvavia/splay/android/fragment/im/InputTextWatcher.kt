/*
 * Text watcher that enables the chat send button only while the trimmed input is non-empty.
 */
package com.valvavia.splay.android.fragment.im

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.valvavia.sly.android.ait.AitWatcherEditView

internal class InputTextWatcher(
    private val view: AitWatcherEditView,
    private val fragment: GroupChatFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The text is read from the view rather than from s and then trimmed, so input of only
        // spaces, such as "  ", leaves the button disabled.
        val text = view.text.toString().trim()
        if (TextUtils.isEmpty(text)) {
            GroupChatFragment.getBinding(fragment)?.chatInputView?.getBtnSend()?.isEnabled = false
        } else {
            // Any non-empty trimmed text has a length above zero, so this branch enables the
            // button; a null binding skips it.
            GroupChatFragment.getBinding(fragment)?.chatInputView?.getBtnSend()?.isEnabled = text.length > 0
        }
    }
}
