/*
 * Builds a horizontal bar at the bottom centre of the Activity's content frame holding a name, a
 * seconds count and two buttons whose clicks go straight to the given listener. The caller drives
 * the clock: setVk stores the layout, shows its name and resets the count, and then each countDown
 * call takes one second off. The count on screen stops at 0, but the stored value keeps falling.
 */
package com.valvavia.sly.android.view

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RecommendShareVk

/**
 * The try-out bar of a recommended key layout: the layout's name, the seconds of try-out left and
 * the get (R.id.get_key_tv) and cancel (R.id.cancel_tv) buttons, both handed to the listener.
 * Each setVk starts a new try-out of TRY_OUT_SECONDS; countDown() counts one second down.
 */
class KeyTimer(private val activity: Activity, private val listener: ClickListener) {
    /**
     * This is null when there is no content frame. The bar is still built but never attached, and
     * dismiss then does nothing.
     */
    private val rootLayout: FrameLayout? = activity.findViewById(android.R.id.content)
    private val container: LinearLayout = LinearLayout(activity)
    private val nameView: TextView = TextView(activity)
    private val timeView: TextView = TextView(activity)
    /**
     * The count starts at TRY_OUT_SECONDS even before any setVk, so the bar shows 60 from
     * construction.
     */
    private var time: Int = TRY_OUT_SECONDS
    private var vk: RecommendShareVk? = null

    init {
        container.orientation = LinearLayout.HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL
        container.addView(nameView)
        container.addView(timeView)
        container.addView(TextView(activity).apply {
            id = R.id.get_key_tv
            setOnClickListener(listener)
        })
        container.addView(TextView(activity).apply {
            id = R.id.cancel_tv
            setOnClickListener(listener)
        })
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL }
        rootLayout?.addView(container, params)
        showTime()
    }

    fun getSecondsLeft(): Int = time

    fun countDown() {
        // There is no lower bound. After 60 calls from a fresh setVk the count is 0, and a 61st
        // call makes it -1, which getSecondsLeft returns while the bar still shows 0.
        time--
        showTime()
    }

    fun getVk(): RecommendShareVk? = vk

    /**
     * A null vk clears the name but still restarts the count.
     */
    fun setVk(vk: RecommendShareVk?) {
        this.vk = vk
        nameView.text = vk?.name
        time = TRY_OUT_SECONDS
        showTime()
    }

    fun setVisibility(visibility: Int) {
        container.visibility = visibility
    }

    fun dismiss() {
        rootLayout?.removeView(container)
    }

    private fun showTime() {
        timeView.text = time.coerceAtLeast(0).toString()
    }

    companion object {
        private const val TRY_OUT_SECONDS = 60
    }
}
