package com.valvavia.sly.android.dialog

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * Enables the send button for any non-empty text and shows the text's length in countView,
 * hiding it while the input is empty.
 */
class InputTextWatcher(
    private val input: EditText?,
    private val sendButton: TextView?,
    private val countView: TextView?
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val empty = TextUtils.isEmpty(s)
        sendButton?.isEnabled = !empty
        countView?.visibility = if (empty) View.GONE else View.VISIBLE
        countView?.text = (input?.length() ?: s?.length ?: 0).toString()
    }
}
