/*
 * Builds the pad-key grid in code. PAD_KEYS is split into rows of four, and each row becomes a
 * horizontal line of TextViews tagged with the key's type and added to key_container. A key click
 * goes through onPadKeyClick, which subclasses override to report the type instead of the view.
 * The bottom button is relabelled and closes the popup.
 */
package com.valvavia.sly.android.sdk.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.listener.OnMyClickListener

/**
 * Picks a game-pad key to add. Each key view carries its virtual-key type (500-515) as its tag;
 * the click goes to the listener with that view. The bottom button (keyboard_tv) closes.
 */
open class GamePadPopup(context: Context) : CenterPopupView(context) {

    private var onMyClickListener: OnMyClickListener? = null

    fun setOnMyClickListener(listener: OnMyClickListener?) {
        onMyClickListener = listener
    }

    override fun getImplLayoutId(): Int = R.layout.sdk_popup_key_grid

    protected open fun onPadKeyClick(view: TextView) {
        onMyClickListener?.onClick(view)
    }

    override fun onCreate() {
        super.onCreate()
        val container = findViewById<LinearLayout>(R.id.key_container)
        // Keys are 56 by 36 dp converted to pixels; at density 2.0 that is 112 by 72 px.
        val width = (56 * resources.displayMetrics.density).toInt()
        val height = (36 * resources.displayMetrics.density).toInt()
        // The 16 keys in rows of four give four lines: triggers and sticks, face buttons, bumpers
        // with back/start, then the d-pad.
        PAD_KEYS.chunked(4).forEach { row ->
            val line = LinearLayout(context)
            line.orientation = LinearLayout.HORIZONTAL
            row.forEach { (label, type) ->
                val key = TextView(context)
                key.text = label
                // The tag holds the virtual-key type as an Int, which ZhjGamePadPopup reads back
                // with a cast.
                key.tag = type
                key.gravity = Gravity.CENTER
                key.setTextColor(Color.WHITE)
                key.setOnClickListener { onPadKeyClick(key) }
                line.addView(key, LinearLayout.LayoutParams(width, height))
            }
            container.addView(line)
        }
        val close = findViewById<TextView>(R.id.keyboard_tv)
        close.text = "关闭"
        close.setOnClickListener { dismiss() }
    }

    companion object {
        /** Label and virtual-key type of each pad key (see AppUtils.getPadType). */
        val PAD_KEYS: List<Pair<String, Int>> = listOf(
            "LT" to 500, "LS" to 501, "RT" to 502, "RS" to 503,
            "A" to 504, "B" to 505, "X" to 506, "Y" to 507,
            "LB" to 508, "RB" to 509, "Back" to 510, "Start" to 511,
            "↑" to 512, "↓" to 513, "←" to 514, "→" to 515
        )
    }
}
