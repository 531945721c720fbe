/*
 * Shows image spans whose drawables may be animated GIFs, re-spanning a span whenever its drawable
 * invalidates. setText rewires drawable callbacks, records the new spans, adds a GifWatcher span
 * and always stores the text as editable. Attach and detach start and stop each recorded
 * GifDrawable.
 */
package com.valvavia.sly.android.view.gifview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import pl.droidsonroids.gif.GifDrawable

class GifTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var watcher: GifWatcher? = null
    private var gifSpans = emptyArray<DrawableImageSpan>()

    init {
        initWatcher()
    }

    // Also stops every GIF span while the view is detached.
    private fun findSpan(drawable: Drawable): DrawableImageSpan? {
        var found: DrawableImageSpan? = null
        for (span in gifSpans) {
            if (span.drawable === drawable) {
                // There is no break, so the last matching span is returned and every span is still
                // visited for the stop below.
                found = span
            }
            if (!isAttachedToWindow && (span.drawable is GifDrawable)) {
                (span.drawable as? GifDrawable)?.stop()
            }
        }
        return found
    }

    private fun initWatcher() {
        watcher = GifWatcher(this)
        addTextChangedListener(watcher)
    }

    private fun setGifAnimating(start: Boolean) {
        // Only drawables that are GifDrawable instances are started or stopped; the others are
        // skipped.
        gifSpans.takeIf { it.isNotEmpty() }?.forEach {
            (it.drawable as? GifDrawable)?.apply {
                if (start) start() else stop()
            }
        }
    }

    override fun invalidateDrawable(who: Drawable) {
        val findSpan: DrawableImageSpan? = findSpan(who)
        if (findSpan == null) {
            super.invalidateDrawable(who)
        } else {
            val text = text
            if (TextUtils.isEmpty(text)) return
            // setText forces BufferType.EDITABLE, which makes the stored text editable so it can
            // be re-spanned.
            if (text is Editable) {
                text.apply {
                    val start = getSpanStart(findSpan)
                    val end = getSpanEnd(findSpan)
                    val flags = getSpanFlags(findSpan)
                    // Removing and re-setting the span with the same range and flags fires
                    // span-change notifications, so the view redraws that region.
                    removeSpan(findSpan)
                    setSpan(findSpan, start, end, flags)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setGifAnimating(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setGifAnimating(false)
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        // Null text is ignored, and the current text stays in place.
        if (text == null) return
        // The caller's buffer type is always replaced by EDITABLE so the stored text can carry
        // the spans and be re-spanned when a drawable invalidates.
        val bufferType = BufferType.EDITABLE
        val result = getText()
        // The previous drawables lose this view as their callback so they stop invalidating it,
        // and the old watcher span is removed.
        if (!TextUtils.isEmpty(result) && (result is Spannable)) {
            result.apply {
                getSpans(0, length, DrawableImageSpan::class.java).forEach {
                    it.drawable.callback = null
                }
                getSpans(0, length, GifWatcher::class.java).forEach {
                    removeSpan(it)
                }
            }
        }

        if (!TextUtils.isEmpty(text) && (text is Spannable)) {
            text.apply {
                val imageSpans = getSpans(0, length, DrawableImageSpan::class.java)
                imageSpans.forEach {
                    it.drawable.callback = this@GifTextView
                }
                gifSpans = imageSpans
                getSpans(0, length, GifWatcher::class.java).forEach {
                    removeSpan(it)
                }
                // The superclass constructor can call setText before init has created the watcher.
                if (watcher == null) {
                    watcher = GifWatcher(this@GifTextView)
                }
                // Inclusive on both ends so the span covers text added at either edge; the
                // priority bits sort it before default-priority spans.
                setSpan(
                    watcher,
                    0,
                    length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE or (100 shl Spannable.SPAN_PRIORITY_SHIFT)
                )
            }
        }
        super.setText(text, bufferType)
    }

}
