/*
 * Keeps image spans redrawing inside an edit field when their drawables invalidate. setText
 * unhooks the old text's drawables, makes this view the callback of the new text's drawables,
 * records their spans and spans a GifWatcher over the new text. invalidateDrawable looks the
 * drawable up among the recorded spans, then removes and re-adds that span with the same range and
 * flags.
 */
package com.valvavia.sly.android.view.gifview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.TextUtils
import android.util.AttributeSet
import com.valvavia.sly.android.ait.AitWatcherEditView

open class GifEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AitWatcherEditView(context, attrs, defStyleAttr) {

    private var gifWatcher: GifWatcher? = null
    /**
     * This is replaced only in setText, so image spans inserted by later edits are not in it.
     */
    private var gifSpans = emptyArray<DrawableImageSpan>()

    init {
        initGifWatcher()
    }

    override fun invalidateDrawable(who: Drawable) {
        val findSpan = findSpan(who)
        if (findSpan == null) super.invalidateDrawable(who)
        else {
            val editable = text ?: return
            if (editable.isEmpty()) return
            val start = editable.getSpanStart(findSpan)
            val end = editable.getSpanEnd(findSpan)
            // A negative position means the span is no longer attached to this text.
            if (start < 0 || end < 0) return
            val flags = editable.getSpanFlags(findSpan)
            editable.removeSpan(findSpan)
            editable.setSpan(findSpan, start, end, flags)
        }
    }

    /**
     * When several spans share one drawable, the last one wins.
     */
    private fun findSpan(drawable: Drawable) = gifSpans.lastOrNull { it.drawable === drawable }

    private fun initGifWatcher() {
        gifWatcher = GifWatcher(this)
        addTextChangedListener(gifWatcher)
    }

    override fun setText(text: CharSequence, type: BufferType) {
        val result = getText()
        if (result != null) {
            for (span in result.getSpans(0, result.length, DrawableImageSpan::class.java)) {
                span.drawable.callback = null
            }
            result.getSpans(0, result.length, GifWatcher::class.java)
                .forEach { result.removeSpan(it) }
        }
        if (!TextUtils.isEmpty(text) && text is Spannable) {
            text.apply {
                val imageSpans = getSpans(0, length, DrawableImageSpan::class.java)
                imageSpans.forEach {
                    it.drawable.callback = this@GifEditText
                }
                gifSpans = imageSpans
                getSpans(0, length, GifWatcher::class.java)
                    .forEach { removeSpan(it) }
                // The superclass constructor can call setText before init has created the watcher.
                if (gifWatcher == null) {
                    gifWatcher = GifWatcher(this@GifEditText)
                }
                // INCLUSIVE_INCLUSIVE lets the span grow over text typed at either edge, and
                // priority 100 sorts it before default-priority spans.
                setSpan(
                    gifWatcher,
                    0,
                    length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE or (100 shl Spannable.SPAN_PRIORITY_SHIFT)
                )
            }
        }
        super.setText(text, type)
    }

}
