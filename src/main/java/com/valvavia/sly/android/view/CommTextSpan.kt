package com.valvavia.sly.android.view

/**
 * One piece of a CommEditText's content: a label (a mention of libleId/libleName, shown as
 * showText) or, with no libleId, plain text. type 1 is a mention.
 */
class CommTextSpan(val libleId: String?, val libleName: String?, val showText: String, val type: Int)
