package com.valvavia.sly.android.util

import android.text.TextUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.util.JsonStringUtil.cleanMultiline
import com.valvavia.sly.android.util.JsonStringUtil.firstNonBlankLine
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull
import com.valvavia.sly.android.util.JsonStringUtil.removeRegex

/**
 * Text helpers in call form over the JsonStringUtil extensions.
 */
object StringUtil {

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)

    /** Null, empty, blank or the text "null". */
    @JvmStatic
    fun isBlankOrNull(text: CharSequence?): Boolean = text.isBlankOrNull()

    /** The text trimmed, cut at its first line break. */
    @JvmStatic
    fun firstNonBlankLine(text: CharSequence?): CharSequence? = text.firstNonBlankLine()

    /** The text trimmed, with runs of line breaks folded into one. */
    @JvmStatic
    fun formatText(text: CharSequence?): CharSequence? = text.cleanMultiline()

    @JvmStatic
    fun normalize(text: CharSequence?): CharSequence = text?.trim() ?: ""

    /** The text without word-joiner marks (U+2060). */
    @JvmStatic
    fun filterText(text: CharSequence?): CharSequence? = text.removeRegex()

    /** One line describing a message for the log. */
    @JvmStatic
    fun toLogString(message: IMMessage?): String =
        if (message == null) "null" else "IMMessage(uuid=${message.uuid}, type=${message.msgType}, from=${message.fromAccount}, content=${message.content})"

    /** text with the last occurrence of target replaced by replacement; text unchanged when absent. */
    @JvmStatic
    fun replaceLast(text: String, target: String, replacement: String): String {
        val index = text.lastIndexOf(target)
        return if (index < 0) text else text.substring(0, index) + replacement + text.substring(index + target.length)
    }
}
