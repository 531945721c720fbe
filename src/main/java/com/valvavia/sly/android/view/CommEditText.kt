package com.valvavia.sly.android.view

import android.content.Context
import android.text.Spannable
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input that holds labels (mentions) among plain text. A label is inserted as its shown text
 * and marked with its CommTextSpan; getSpanTextList gives the content in order as labels and
 * plain pieces. A label whose text was edited counts as plain text.
 */
class CommEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** Inserts the label at the cursor, replacing any selected text. */
    fun insertSpan(span: CommTextSpan) {
        val editable = text ?: return
        val start = selectionStart.coerceAtLeast(0)
        val end = selectionEnd.coerceAtLeast(start)
        editable.replace(start, end, span.showText)
        editable.setSpan(span, start, start + span.showText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSelection(start + span.showText.length)
    }

    fun getSpanTextList(): List<CommTextSpan>? {
        val editable = text ?: return null
        val result = mutableListOf<CommTextSpan>()
        val labels = editable.getSpans(0, editable.length, CommTextSpan::class.java)
            .sortedBy { editable.getSpanStart(it) }
        var position = 0
        labels.forEach { label ->
            val start = editable.getSpanStart(label)
            val end = editable.getSpanEnd(label)
            if (start < position || !TextUtils.equals(editable.subSequence(start, end), label.showText)) return@forEach
            if (start > position) result.add(CommTextSpan(null, null, editable.subSequence(position, start).toString(), 0))
            result.add(label)
            position = end
        }
        if (position < editable.length) result.add(CommTextSpan(null, null, editable.subSequence(position, editable.length).toString(), 0))
        return result
    }
}
