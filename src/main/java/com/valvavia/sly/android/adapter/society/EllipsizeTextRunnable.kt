/*
 * Cuts a TextView's text by hand to fit its maxLines, then adds three dots at the start, middle or
 * end according to the view's ellipsize setting.
 */
package com.valvavia.sly.android.adapter.society

import android.text.TextUtils
import android.view.View
import android.widget.TextView

class EllipsizeTextRunnable(private val view: View, private val textView: TextView) : Runnable {

    override fun run() {
        // This runs only when the text overflows. Before layout, lineCount is 0, so nothing
        // happens.
        if (textView.lineCount > textView.maxLines) {
            val lineEndIndex: Int = textView.layout.getLineEnd(textView.maxLines - 1)
            val text: CharSequence = textView.text
            // Two more characters are dropped to make room for the dots. For example, if the last
            // allowed line ends at index 40, 38 characters are kept.
            val endIndex = lineEndIndex - 2

            var ellipsizeText: CharSequence
            var ellipsizeOk: String
            try {
                ellipsizeText = text.subSequence(0, endIndex)
                ellipsizeOk = "..."
            } catch (e: Exception) {
                ellipsizeText = textView.text
                ellipsizeOk = ""
            }
            val ellipsize: TextUtils.TruncateAt? = textView.ellipsize
            if (ellipsize == TextUtils.TruncateAt.START) {
                textView.text = ellipsizeOk
                // For START, the dots come first, followed by the last ellipsizeText.length
                // characters of the original text.
                textView.append(text.subSequence(text.length - ellipsizeText.length, text.length))
            } else if (ellipsize == TextUtils.TruncateAt.MIDDLE) {
                textView.text = ellipsizeText.subSequence(0, ellipsizeText.length / 2)
                textView.append(ellipsizeOk)
                textView.append(ellipsizeText.subSequence(ellipsizeText.length / 2, ellipsizeText.length))
            } else {
                textView.text = ellipsizeText
                textView.append(ellipsizeOk)
            }
        }
    }
}
