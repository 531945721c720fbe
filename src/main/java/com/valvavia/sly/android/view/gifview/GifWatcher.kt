package com.valvavia.sly.android.view.gifview

import android.text.Editable
import android.text.SpanWatcher
import android.text.Spannable
import android.text.TextWatcher
import android.widget.TextView
import java.lang.ref.WeakReference

/**
 * Set as a span over a text (and added as its TextWatcher) so the GIF drawables of the image spans
 * added to it draw into the view, and stop drawing into it once removed. The view is held weakly.
 */
open class GifWatcher(view: TextView) : TextWatcher, SpanWatcher {

    private val viewRef = WeakReference(view)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        viewRef.get()?.invalidate()
    }

    override fun onSpanAdded(text: Spannable?, what: Any?, start: Int, end: Int) {
        if (what is DrawableImageSpan) {
            what.drawable.callback = viewRef.get()
        }
    }

    override fun onSpanRemoved(text: Spannable?, what: Any?, start: Int, end: Int) {
        if (what is DrawableImageSpan && what.drawable.callback === viewRef.get()) {
            what.drawable.callback = null
        }
    }

    override fun onSpanChanged(text: Spannable?, what: Any?, ostart: Int, oend: Int, nstart: Int, nend: Int) {
    }
}
