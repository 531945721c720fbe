package com.valvavia.sly.android.util

import com.valvavia.sly.android.ait.AitSpanUtils

/**
 * Comment text as the server stores it: a mention is written as `<a data-uid="ID">@name</a>`
 * (AitSpanUtils.HTML_AIT_PATTERN), and shown as the plain "@name".
 */
object ContentFormatter {

    /** The text to show: every mention tag becomes its "@name". */
    @JvmStatic
    fun format(content: String?): String = AitSpanUtils.parseAitText(content)

    /** The stored form of a mention of user [id] shown as [name]. */
    @JvmStatic
    fun encodeMention(id: String?, name: String?): String = "<a data-uid=\"$id\">@$name</a>"
}

/** Comment text as shown, see [ContentFormatter.format]. */
fun String?.formatString(): String = ContentFormatter.format(this)
