/*
 * Keeps the send button and length counter in step with the popup's input after every edit:
 * sending is enabled and the counter shown only while the text is non-empty.
 */
package com.valvavia.sly.android.dialog.room

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

class InputTextWatcher(private val sendButton: TextView?,
                       private val countLengthTv: TextView?,
                       private val popup: RoomInputMessagePopup) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        sendButton?.isEnabled = !TextUtils.isEmpty(s.toString())
        countLengthTv?.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
        // The counter shows the current length over the popup's maxLength, e.g. 12/60.
        countLengthTv?.text = "${s.toString().length}/${popup.maxLength}"
    }
}
