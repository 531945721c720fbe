/*
 * Shortens the given text to one line of the TextView's width by adding up per-character widths,
 * then ends the shortened text with "...》".
 */
package com.valvavia.sly.android.adapter.society

import android.view.View
import android.widget.TextView

class TextTruncateRunnable(
        private val view: View,
        private val textView: TextView,
        private val text: String,
        private val adapter: SocietyPostAdapter

) : Runnable {

    override fun run() {
        //自带的方法获取总长度
        val textSizeAll = textView.paint.measureText(text)

        //单个字符的宽度数组
        val widths = FloatArray(text.length)

        //TextView的宽度
        val textViewWidth = textView.width

        //改变之后的长度
        var newTextViewWidth = 0f

        // This is skipped when the text already fits, or when the view has not been measured yet
        // (width 0).
        if (textViewWidth < textSizeAll && textViewWidth > 0) {
            //获取文本宽度数组
            textView.paint.getTextWidths(text, widths)

            //"..."长度+数组中最大的一个字的宽度
            newTextViewWidth = textView.paint.measureText("...") + (widths.maxOrNull()
                    ?: 0f)

            //判断一行内可以显示多少字 超过的字去掉
            for (index in widths.indices) {
                val count = index
                newTextViewWidth += widths[index]

                // Example: width 100, reserve 20 and every character 10 wide gives a running sum
                // of 30 at index 0, rising to 110 at index 8. So count is 8, and 7 characters are
                // kept before the suffix.
                if (newTextViewWidth > textViewWidth) {
                    // With count 0 or 1 the text is left unchanged.
                    if (count > 1) {
                        //超过了
                        textView.text = (text.subSequence(0, count -
                                1).toString() + "...》")
                    }
                    break
                }
            }
        }
    }
}
