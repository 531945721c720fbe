package com.valvavia.sly.android.sdk.util

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.listener.OnMyClickListener

/**
 * The keyboard helper of a cloud game: maps key codes (USB HID usage ids, as the virtual keys
 * store them) to the Windows virtual-key codes
 * and set-1 scan codes the game host expects, and shows a small bar over [anchor] with the
 * "number assistant" and "system keyboard" buttons (the number assistant only when
 * [showNumberAssistant]); a click goes to the listener with the clicked view.
 */
class KeyboardUtil(
    private val context: Context,
    private val anchor: View,
    private val showNumberAssistant: Boolean
) {

    private var onMyClickListener: OnMyClickListener? = null

    private var popupWindow: PopupWindow? = null

    val isShow: Boolean
        get() = popupWindow?.isShowing == true

    fun setOnMyClickListener(listener: OnMyClickListener?) {
        onMyClickListener = listener
    }

    /** Sets the bar's alpha (0 hidden .. 1 opaque). */
    fun setAlphaValue(alpha: Float) {
        popupWindow?.contentView?.alpha = alpha
    }

    fun showPopup() {
        if (isShow) return
        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.setBackgroundColor(Color.parseColor("#99000000"))
        if (showNumberAssistant) bar.addView(button(R.id.number_assistant_tv, "数字助手"))
        bar.addView(button(R.id.change_keyboard_tv, "切换键盘"))
        popupWindow = PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.showAtLocation(anchor, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    private fun button(id: Int, text: String): TextView {
        val tv = TextView(context)
        tv.id = id
        tv.text = text
        tv.setTextColor(Color.WHITE)
        val padding = (10 * context.resources.displayMetrics.density).toInt()
        tv.setPadding(padding, padding / 2, padding, padding / 2)
        tv.setOnClickListener { onMyClickListener?.onClick(it) }
        return tv
    }

    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    /** Windows virtual-key code of a HID usage id; 0 for an unknown key. [isUp] marks the release. */
    fun getVkCode(keyCode: Int, isUp: Boolean = false): Int {
        return KEYS[keyCode]?.first ?: 0
    }

    /** Set-1 scan code of a HID usage id; 0 for an unknown key. */
    fun getScanCode(keyCode: Int): Short {
        return (KEYS[keyCode]?.second ?: 0).toShort()
    }

    companion object {
        /** USB HID usage id (the virtual keys' primaryCode) -> (Windows virtual-key code, set-1 scan code). */
        private val KEYS: Map<Int, Pair<Int, Int>> = HashMap<Int, Pair<Int, Int>>().apply {
            val letterScan = intArrayOf(
                0x1E, 0x30, 0x2E, 0x20, 0x12, 0x21, 0x22, 0x23, 0x17, 0x24, 0x25, 0x26, 0x32,
                0x31, 0x18, 0x19, 0x10, 0x13, 0x1F, 0x14, 0x16, 0x2F, 0x11, 0x2D, 0x15, 0x2C
            )
            for (i in 0 until 26) put(4 + i, Pair(0x41 + i, letterScan[i]))
            for (i in 0 until 9) put(30 + i, Pair(0x31 + i, 0x02 + i))
            put(39, Pair(0x30, 0x0B))
            for (i in 0 until 10) put(58 + i, Pair(0x70 + i, 0x3B + i))
            put(68, Pair(0x7A, 0x57))
            put(69, Pair(0x7B, 0x58))
            put(40, Pair(0x0D, 0x1C))
            put(41, Pair(0x1B, 0x01))
            put(42, Pair(0x08, 0x0E))
            put(43, Pair(0x09, 0x0F))
            put(44, Pair(0x20, 0x39))
            put(45, Pair(0xBD, 0x0C))
            put(46, Pair(0xBB, 0x0D))
            put(47, Pair(0xDB, 0x1A))
            put(48, Pair(0xDD, 0x1B))
            put(49, Pair(0xDC, 0x2B))
            put(51, Pair(0xBA, 0x27))
            put(52, Pair(0xDE, 0x28))
            put(53, Pair(0xC0, 0x29))
            put(54, Pair(0xBC, 0x33))
            put(55, Pair(0xBE, 0x34))
            put(56, Pair(0xBF, 0x35))
            put(57, Pair(0x14, 0x3A))
            put(73, Pair(0x2D, 0x52))
            put(74, Pair(0x24, 0x47))
            put(75, Pair(0x21, 0x49))
            put(76, Pair(0x2E, 0x53))
            put(77, Pair(0x23, 0x4F))
            put(78, Pair(0x22, 0x51))
            put(79, Pair(0x27, 0x4D))
            put(80, Pair(0x25, 0x4B))
            put(81, Pair(0x28, 0x50))
            put(82, Pair(0x26, 0x48))
            put(224, Pair(0xA2, 0x1D))
            put(225, Pair(0xA0, 0x2A))
            put(226, Pair(0xA4, 0x38))
            put(228, Pair(0xA3, 0x1D))
            put(229, Pair(0xA1, 0x36))
            put(230, Pair(0xA5, 0x38))
        }
    }
}
