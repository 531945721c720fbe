/*
 * Turns send, done, IME_NULL or an Enter key-down in a text field into a click on the send button.
 */
package com.valvavia.sly.android.dialog.society

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** The keyboard's send/done key (or Enter) presses the send button, when it is enabled. */
class EditorActionSendListener(private val sendButton: TextView?) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL ||
            event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        ) {
            // Only key-down clicks; the ACTION_UP is still consumed, so one press never sends
            // twice.
            if (event != null && event.action != KeyEvent.ACTION_DOWN) return true
            // A null or disabled button leaves the key consumed but unsent.
            if (sendButton?.isEnabled == true) sendButton.performClick()
            return true
        }
        return false
    }
}
