package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.EncodeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.sdk.bean.VirtualKey

/**
 * Shows a virtual-key layout (a base64-encoded JSON list of [VirtualKey]) scaled down to this
 * view, for previews and snapshots: each key is a round label placed at its saved screen
 * fractions, sized by its size gear.
 */
class ShowVirtualKeyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var keys: List<VirtualKey> = emptyList()

    fun showVirtualKey(config: String?) {
        keys = if (config.isNullOrEmpty()) emptyList() else Gson().fromJson(
            String(EncodeUtils.base64Decode(config), Charsets.UTF_8),
            object : TypeToken<List<VirtualKey>>() {}.type
        ) ?: emptyList()
        removeAllViews()
        for (key in keys) {
            val label = TextView(context).apply {
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                text = if (key.labelTwo.isNullOrEmpty()) key.labelOne else "${key.labelOne}\n${key.labelTwo}"
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(0x80000000.toInt())
                }
            }
            addView(label)
        }
        placeKeys(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        post { placeKeys(w, h) }
    }

    /** Key size is 48dp (one tenth more per gear) scaled by this view's share of the screen width. */
    private fun placeKeys(w: Int, h: Int) {
        if (w <= 0 || h <= 0) return
        val scale = w.toFloat() / resources.displayMetrics.widthPixels
        val density = resources.displayMetrics.density
        for (i in 0 until minOf(childCount, keys.size)) {
            val key = keys[i]
            val size = (48 * density * (1 + key.sizeGear / 10f) * scale).toInt()
            val label = getChildAt(i) as TextView
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 4f)
            label.layoutParams = LayoutParams(size, size).apply {
                leftMargin = (key.leftMargin * w).toInt()
                topMargin = (key.topMargin * h).toInt()
            }
        }
    }
}
