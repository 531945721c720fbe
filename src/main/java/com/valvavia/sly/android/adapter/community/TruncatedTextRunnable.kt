/*
 * Shortens a TextView's text by hand after layout, placing an ellipsis at the start, middle or end
 * to match its ellipsize setting.
 */
package com.valvavia.sly.android.adapter.community

import android.text.TextUtils
import android.view.View
import android.widget.TextView

class TruncatedTextRunnable(
    private val view: View,
    private val textView: TextView
) : Runnable {

    override fun run() {
        if (textView.lineCount > textView.maxLines) {
            // Takes the offset past the last visible line; if maxLines is 2 and line two ends at
            // 40, characters 0 to 37 are kept before the ellipsis.
            val lastCharShown: Int = textView.layout.getLineEnd(textView.maxLines - 1)
            // first: ellipsis to add, second: text to keep
            val lines: Pair<String, CharSequence> = try {
                "..." to textView.text.subSequence(0, lastCharShown - 2)
            } catch (e: Exception) {
                "" to textView.text
            }
            when (textView.ellipsize) {
                TextUtils.TruncateAt.START -> {
                    val fullText = textView.text
                    textView.text = lines.first
                    // Appends the last kept-length characters of the original, so the tail follows
                    // the ellipsis.
                    textView.append(fullText.subSequence(fullText.length - lines.second.length, fullText.length))
                }
                TextUtils.TruncateAt.MIDDLE -> {
                    // The halfway index of the kept text is where the ellipsis goes.
                    val lastSpace = lines.second.length / 2
                    textView.text = lines.second.subSequence(0, lastSpace)
                    textView.append(lines.first)
                    textView.append(lines.second.subSequence(lastSpace, lines.second.length))
                }
                else -> {
                    textView.text = lines.second
                    textView.append(lines.first)
                }
            }
        }
    }
}
