/*
 * onTextChanged only records whether the change put a single '@' into the text. afterTextChanged
 * reports every change first, then the '@' event, and clears the flag so the event fires once.
 */
package com.valvavia.sly.android.view

import android.text.Editable
import android.text.TextWatcher

/** Tells the callback after every change of the text, and when an "@" was just typed. */
class TextChangeWatcher(private val callback: TextChangeCallback) : TextWatcher {

    interface TextChangeCallback {
        fun onTextChanged()

        fun onAtInput() {}
    }

    private var atTyped = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // count 1 means exactly one new character, so deletions and longer pastes never count.
        atTyped = s != null && count == 1 && start < s.length && s[start] == '@'
    }

    override fun afterTextChanged(s: Editable?) {
        callback.onTextChanged()
        if (atTyped) {
            atTyped = false
            callback.onAtInput()
        }
    }
}
