/*
 * Parses both strings as Long and, when both parse, runs a 0 to 1 animator over the set duration.
 * Each frame shows start plus the scaled difference, truncated toward zero. A new call or
 * detaching from the window cancels the running animation.
 */
package com.valvavia.sly.android.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a number counting from one value to another over the set duration. Values that are not
 * whole numbers are shown as given, without counting.
 */
class NumberAnimTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var duration = 1000L
    private var animator: ValueAnimator? = null

    /**
     * This only affects animations started afterwards.
     */
    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setNumberString(from: String, to: String) {
        // The previous animator is cancelled so two animations never write the text at the same
        // time.
        animator?.cancel()
        val start = from.toLongOrNull()
        val end = to.toLongOrNull()
        if (start == null || end == null) {
            text = to
            return
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@NumberAnimTextView.duration
            addUpdateListener {
                val fraction = it.animatedValue as Float
                // From 0 to 100 at fraction 0.255 the view shows 25. From 100 to 0, -25.5
                // truncates to -25, so it shows 75.
                text = (start + ((end - start) * fraction).toLong()).toString()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
