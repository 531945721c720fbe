/*
 * Trims a TextView to its maxLines and adds "..." at the start, middle or end according to its
 * ellipsize setting. It needs a measured layout, so it is meant to run before drawing, as
 * EllipsizeOnPreDraw arranges.
 */
package com.valvavia.splay.android.adapter.chat

import android.text.TextUtils
import android.view.View
import android.widget.TextView

/**
 * 显示"..."
 */
class EllipsizeRunnable(private val view: View, private val textView: TextView) : Runnable {
    override fun run() {
        if (textView.lineCount > textView.maxLines) {
            val ellipsisWidth = 2
            val endIndex =
                textView.layout.getLineEnd(textView.maxLines - 1) - ellipsisWidth
            var finalStr = "..."
            // 截取失败时使用完整文本且不追加省略号
            val subSequence = try {
                textView.text.subSequence(0, endIndex)
            } catch (e: Exception) {
                finalStr = ""
                textView.text
            }
            val ellipsize = textView.ellipsize
            val fullText = textView.text
            // START keeps the last subSequence.length characters of the full text after the dots.
            if (ellipsize == TextUtils.TruncateAt.START) {
                textView.text = finalStr
                textView.append(fullText.subSequence(fullText.length - subSequence.length, fullText.length))
            } else if (ellipsize == TextUtils.TruncateAt.MIDDLE) {
                // MIDDLE keeps half from the start and half from the end around the dots, e.g. 38
                // characters become 19, "...", 19.
                textView.text = subSequence.subSequence(0, subSequence.length / 2)
                textView.append(finalStr)
                textView.append(
                    fullText.subSequence(
                        fullText.length - (subSequence.length - subSequence.length / 2),
                        fullText.length
                    )
                )
            } else {
                // END and any other or null setting keep the leading characters and put the dots
                // last.
                textView.text = subSequence
                textView.append(finalStr)
            }
        }
    }
}
