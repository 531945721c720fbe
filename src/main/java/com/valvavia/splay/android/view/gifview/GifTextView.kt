/*
 * Shows text containing DrawableImageSpan images and keeps their GIF frames animating. setText
 * moves drawable callbacks from the old text's spans to the new ones, caches the new spans and
 * attaches one GifWatcher span to the new text. When a linked drawable invalidates,
 * invalidateDrawable queues a single GifRefreshTask 100 ms later, which re-sets that span so the
 * text redraws. Attaching to the window starts every cached GIF drawable, and detaching stops
 * them.
 */
package com.valvavia.splay.android.view.gifview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.valvavia.sly.android.view.gifview.DrawableImageSpan
import com.valvavia.sly.android.view.gifview.GifWatcher
import pl.droidsonroids.gif.GifDrawable

/**
 * GifTextView支持文本内gif的动态加载
 **/

open class GifTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Created in init and reused as the watcher span for every new text, so each text carries the
     * same instance.
     */
    private var textWatcher: GifWatcher? = null
    /**
     * Spans of the last non-empty Spannable text; used both to match invalidating drawables and to
     * start or stop playback.
     */
    private var imageSpans: Array<DrawableImageSpan> = emptyArray()
    /**
     * Non-null while a refresh is queued, so further invalidations are dropped until the task
     * clears it.
     */
    private var pendingRefresh: GifRefreshTask? = null

    init {
        attachTextWatcher()
    }

    /**
     * Compares by identity and returns the last matching span. It also stops every GifDrawable it
     * visits while the view is detached, so invalidations arriving off-window halt the animations.
     */
    private fun findLinkedDrawable(drawable: Drawable): DrawableImageSpan? {
        var drawableImageSpan: DrawableImageSpan? = null
        for (imageSpan in imageSpans) {
            if (imageSpan.drawable === drawable) drawableImageSpan = imageSpan
            if (!isAttachedToWindow && imageSpan.drawable is GifDrawable) {
                (imageSpan.drawable as? GifDrawable)?.stop()
            }
        }
        return drawableImageSpan
    }

    private fun attachTextWatcher() {
        val gifWatcher = GifWatcher(this)
        textWatcher = gifWatcher
        addTextChangedListener(gifWatcher)
    }

    /**
     * Only GifDrawable instances are toggled; other drawables in spans are left as they are.
     */
    private fun updateGifPlayback(run: Boolean) {
        for (imageSpan in imageSpans) {
            val drawable = imageSpan.drawable
            if (drawable is GifDrawable) {
                if (run) drawable.start() else drawable.stop()
            }
        }
    }

    /**
     * A drawable linked to a span never reaches super, because apply returns the non-null span;
     * only unlinked drawables fall through to the default invalidation.
     */
    override fun invalidateDrawable(drawable: Drawable) {
        findLinkedDrawable(drawable)?.apply {
            if (pendingRefresh == null) {
                // The task captures the text current at scheduling time together with the span to
                // re-set.
                pendingRefresh = GifRefreshTask(text, this)
                postDelayed(pendingRefresh, 100L)
            }
        } ?: super.invalidateDrawable(drawable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateGifPlayback(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updateGifPlayback(false)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        // A null text is ignored and the current text stays displayed.
        if (text == null)
            return

        val currentText = getText()
        // Clearing the old drawables' callbacks stops them from invalidating this view, and
        // removing the old watchers detaches them from the outgoing text.
        if (!TextUtils.isEmpty(currentText) && currentText is Spannable) {
            val spans =
                currentText.getSpans(0, currentText.length, DrawableImageSpan::class.java)
            for (imageSpan in spans) {
                imageSpan.drawable.callback = null
            }
            val watchers =
                currentText.getSpans(0, currentText.length, GifWatcher::class.java)
            for (watcher in watchers) {
                currentText.removeSpan(watcher)
            }
        }

        if (!TextUtils.isEmpty(text) && text is Spannable) {
            val imageSpans = text.getSpans(0, text.length, DrawableImageSpan::class.java)
            for (imageSpan in imageSpans) {
                // Making this view the callback routes each drawable's frame invalidations into
                // invalidateDrawable.
                imageSpan.drawable.callback = this
            }
            this.imageSpans = imageSpans
            // Any watcher the incoming text already carries is removed first, so the text ends up
            // with exactly one.
            val watchers = text.getSpans(0, text.length, GifWatcher::class.java)
            for (watcher in watchers) {
                text.removeSpan(watcher)
            }

            // Inclusive on both ends so the watcher keeps covering text inserted at the start or
            // end; priority 100 is shifted into the span priority bits.
            text.setSpan(
                textWatcher ?: GifWatcher(this).also { watcher ->
                    textWatcher = watcher
                },
                0,
                text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE or (100 shl Spannable.SPAN_PRIORITY_SHIFT)
            )
        }
        // EDITABLE is always forced so that getText() returns the Editable that holds the spans
        // and the watcher, which GifRefreshTask can re-span.
        super.setText(text, TextView.BufferType.EDITABLE)
    }

    /**
     * Inner so that run can clear the view's pendingRefresh.
     */
    private inner class GifRefreshTask(text: CharSequence?, imageSpan: DrawableImageSpan) :
        Runnable {
        private val text: CharSequence?
        private val imageSpan: DrawableImageSpan

        @Synchronized
        override fun run() {
            if (!TextUtils.isEmpty(text)) {
                // Removing the span and setting it again with the same start, end and flags fires
                // span change events, which makes the TextView lay out and redraw the new frame.
                if (text is Editable) {
                    val start = text.getSpanStart(imageSpan)
                    val end = text.getSpanEnd(imageSpan)
                    val flags = text.getSpanFlags(imageSpan)
                    text.removeSpan(imageSpan)
                    text.setSpan(imageSpan, start, end, flags)
                    pendingRefresh = null
                }
            }
        }

        init {
            this.text = text
            this.imageSpan = imageSpan
        }
    }
}
