/*
 * Colours a run of text and reports taps on it: the span draws in the given colour with no
 * underline and, when clicked, passes its userId, which may be null, to the listener if one is
 * set.
 */
package com.valvavia.sly.android.ait

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

open class AitClickableSpan(@ColorInt private val color: Int, val userId: String? = null, var listener: ((String?) -> Unit)? = null) : ClickableSpan() {

    /**
     * 修改文本前景色
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }


    override fun onClick(widget: View) {
        listener?.invoke(userId)
    }


}
