package com.valvavia.sly.android.view

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The on-hook minute counter over the game: shows the minutes spent on hook, added to the content
 * frame as soon as it is constructed and removed by dismiss.
 */
class OnHookTimer(private val activity: Activity, private var duration: Int) {
    private val rootLayout: FrameLayout? = activity.findViewById(android.R.id.content)
    private val textView: TextView = TextView(activity)

    init {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL }
        rootLayout?.addView(textView, params)
        setDuration(duration)
    }

    fun setDuration(duration: Int) {
        this.duration = duration
        textView.text = duration.toString()
    }

    fun getDuration(): Int = duration

    fun setVisibility(visibility: Int) {
        textView.visibility = visibility
    }

    fun dismiss() {
        rootLayout?.removeView(textView)
    }
}
