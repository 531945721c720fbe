/*
 * When invoked, schedules a TruncatedTextRunnable to run once before the text view's next draw,
 * after its layout and line count exist.
 */
package com.valvavia.sly.android.adapter.community

import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener

class TruncateOnPreDrawAction(
    private val textView: TextView
) : () -> Unit {

    override fun invoke() {
        val truncatedTextRunnable = TruncatedTextRunnable(textView, textView)
        OneShotPreDrawListener.add(
            textView, truncatedTextRunnable
        )
    }
}
