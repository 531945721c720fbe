package com.valvavia.sly.android.sdk.popup

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R

/**
 * An on-screen keyboard for choosing a key to add: each key reports its USB HID usage id to
 * onKey; the bottom button (keyboard_tv) switches to the mouse/rocker choice through onClick.
 * With [delay] the popup opens after the one it replaces has closed.
 */
open class KeyboardPopup(context: Context, private val delay: Boolean = false) : CenterPopupView(context) {

    interface OnKeyClickListener {
        fun onClick(viewId: View?)
        fun onKey(keyCode: Int)
    }

    var onKeyClickListener: OnKeyClickListener? = null

    override fun getImplLayoutId(): Int = R.layout.sdk_popup_key_grid

    /** Text of the bottom button. */
    protected open fun switchText(): String = "鼠标/摇杆"

    /** The keys, one row per array, as (label, key code). */
    protected open fun keyRows(): List<List<Pair<String, Int>>> = KEY_ROWS

    override fun onCreate() {
        super.onCreate()
        val container = findViewById<LinearLayout>(R.id.key_container)
        val size = (36 * resources.displayMetrics.density).toInt()
        keyRows().forEach { row ->
            val line = LinearLayout(context)
            line.orientation = LinearLayout.HORIZONTAL
            row.forEach { (label, keyCode) ->
                val key = TextView(context)
                key.text = label
                key.gravity = Gravity.CENTER
                key.setTextColor(Color.WHITE)
                key.setOnClickListener { onKeyClickListener?.onKey(keyCode) }
                line.addView(key, LinearLayout.LayoutParams(if (label.length > 1) size * 2 else size, size))
            }
            container.addView(line)
        }
        val switchView = findViewById<TextView>(R.id.keyboard_tv)
        switchView.text = switchText()
        switchView.setOnClickListener {
            dismiss()
            onKeyClickListener?.onClick(it)
        }
    }

    fun showPopup() {
        val show = Runnable {
            XPopup.Builder(context)
                .hasStatusBar(false)
                .hasNavigationBar(false)
                .hasShadowBg(false)
                .asCustom(this)
                .show()
        }
        if (delay) Handler(Looper.getMainLooper()).postDelayed(show, MouseRockerPopup.SHOW_DELAY) else show.run()
    }

    companion object {
        private fun letters(text: String) = text.map { it.toString() to (4 + (it - 'A')) }

        /** Label and USB HID usage id of each key. */
        val KEY_ROWS: List<List<Pair<String, Int>>> = listOf(
            listOf("Esc" to 41) + (1..9).map { it.toString() to 29 + it } + listOf("0" to 39, "Del" to 42),
            listOf("Tab" to 43) + letters("QWERTYUIOP"),
            listOf("Caps" to 57) + letters("ASDFGHJKL") + listOf("Enter" to 40),
            listOf("Shift" to 225) + letters("ZXCVBNM") + listOf("↑" to 82),
            listOf("Ctrl" to 224, "Alt" to 226, "Space" to 44, "←" to 80, "↓" to 81, "→" to 79)
        )
    }
}
