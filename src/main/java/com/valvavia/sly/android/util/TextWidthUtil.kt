/*
 * Measures display width, counting characters above U+00FF as 2 and all others as 1. Text whose
 * half width reaches the limit is cut to five characters plus "...".
 */
package com.valvavia.sly.android.util

/**
 * 用于计算文本宽度，汉字单位为2，英文字母单位为1
 */
class TextWidthUtil {

    companion object {
        /**
         * 文字宽度的一半不小于maxLength时，截取前5个字符并在后面添加...
         */
        fun String.ellipsize(maxLength: Int): String {
            val width = displayWidth(this)
            // Uses integer division: "abcdefg" has width 7 and 7/2 = 3, so with maxLength 3 it
            // becomes "abcde...".
            if (width / 2 >= maxLength) {
                val realString = substring(0, 5)
                return "$realString..."
            }
            return this
        }


        fun displayWidth(text: String): Int {
            var width = 0
            val length = text.length
            for (i in 0 until length step 1) {
                val ch = text[i]
                // Counts UTF-16 chars, so a surrogate pair adds 4.
                if (ch > '\u00FF') {
                    // 不是英文字符
                    width += 2
                } else {
                    width++
                }
            }
            return width
        }
    }

}
