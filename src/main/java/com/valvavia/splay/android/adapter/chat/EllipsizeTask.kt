/*
 * Trims a TextView's text by hand to its maxLines. It uses the layout to find where the last
 * allowed line ends, then puts "..." at the start, middle or end according to the view's ellipsize
 * setting.
 */
package com.valvavia.splay.android.adapter.chat

import android.text.TextUtils
import android.view.View
import android.widget.TextView

class EllipsizeTask(private val view: View, private val textView: TextView) : Runnable {

    override fun run() {
        // Returns when the text already fits. The line counts come from the layout, so this must
        // run after layout.
        if (textView.lineCount <= textView.maxLines) {
            return
        }
        // 最后一个可见行的结束位置
        val endIndex = textView.layout.getLineEnd(textView.maxLines - 1)
        val text = textView.text
        var ellipsized: CharSequence
        var ellipsis: String
        try {
            // 把文本缩减两个字符
            ellipsized = text.subSequence(0, endIndex - 2)
            ellipsis = "..."
        } catch (e: Exception) {
            // 截取失败时保留原文本，不加省略号
            ellipsized = textView.text
            ellipsis = ""
        }
        when (textView.ellipsize) {
            TextUtils.TruncateAt.START -> {
                textView.text = ellipsis
                // Keeps the last ellipsized.length characters, so the tail of the text shows after
                // the dots.
                textView.append(text.subSequence(text.length - ellipsized.length, text.length))
            }
            TextUtils.TruncateAt.MIDDLE -> {
                textView.text =
                    ellipsized.subSequence(0, ellipsized.length / 2)
                textView.append(ellipsis)
                textView.append(ellipsized.subSequence(ellipsized.length / 2, ellipsized.length))
            }
            else -> {
                textView.text = ellipsized
                textView.append(ellipsis)
            }
        }
    }
}
