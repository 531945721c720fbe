/*
 * Waits for the TextView's next pre-draw, when its layout and line count exist, and then runs the
 * manual ellipsizing once.
 */
package com.valvavia.sly.android.adapter.society

import androidx.core.view.OneShotPreDrawListener
import android.widget.TextView

class EllipsizeTextAction(private val textView: TextView) : (() -> Unit) {

    override fun invoke() {
        OneShotPreDrawListener.add(textView, EllipsizeTextRunnable(textView, textView))
    }
}
