package com.valvavia.sly.android.view

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The play-time countdown over the game: the seconds left as mm:ss and a scrolling line of
 * section titles (setText). time is the seconds left, duration the whole play time. Added to the
 * content frame on construction, removed by dismiss.
 */
class CountdownTimer(private val activity: Activity, private var time: Int, val duration: Long) {
    private val rootLayout: FrameLayout? = activity.findViewById(android.R.id.content)
    private val container: LinearLayout = LinearLayout(activity)
    private val timeView: TextView = TextView(activity)
    private val textView: TextView = TextView(activity).apply {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }

    init {
        container.orientation = LinearLayout.VERTICAL
        container.gravity = Gravity.CENTER_HORIZONTAL
        container.addView(timeView)
        container.addView(textView)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL }
        rootLayout?.addView(container, params)
        setSecondsLeft(time)
    }

    fun getSecondsLeft(): Int = time

    fun setSecondsLeft(time: Int) {
        this.time = time
        val left = time.coerceAtLeast(0)
        timeView.text = String.format("%02d:%02d", left / 60, left % 60)
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setVisibility(visibility: Int) {
        container.visibility = visibility
    }

    fun dismiss() {
        rootLayout?.removeView(container)
    }
}
