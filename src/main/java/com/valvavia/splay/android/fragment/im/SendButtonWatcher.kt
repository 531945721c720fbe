/*
 * Text watcher that enables the chat input's send button only while the edit view holds non-blank
 * text; the before and on callbacks do nothing.
 */
package com.valvavia.splay.android.fragment.im

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.valvavia.sly.android.ait.AitWatcherEditView

class SendButtonWatcher(
    private val view: AitWatcherEditView,
    private val fragment: FamilyChatFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Reads the view's own text rather than s, and trimming makes whitespace-only input count
        // as empty; for example, "  " disables the button.
        val text = view.text.toString().trim()
        val isEmpty = TextUtils.isEmpty(text)
        if (isEmpty) {
            val bindingOf = FamilyChatFragment.bindingOf(fragment)
            val inputView = bindingOf?.chatInputView
            inputView?.getBtnSend()?.isEnabled = false
        } else {
            val bindingOf = FamilyChatFragment.bindingOf(fragment)
            val inputView = bindingOf?.chatInputView
            val btnSend = inputView?.getBtnSend()
            val textLen = text.length
            // A trimmed text that is not empty has a length above 0, so this branch always sets
            // true; a null binding, input view or button skips the update.
            btnSend?.isEnabled = textLen > 0
        }
    }
}
