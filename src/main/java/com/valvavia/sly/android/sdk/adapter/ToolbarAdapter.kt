package com.valvavia.sly.android.sdk.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.view.VirtualToolbarView

/**
 * The keys of one toolbar page. Each key shows labelOne over labelTwo; a press reports
 * onActionDown and the release onActionUp to [onTouchKeyListener]. With [isKeyExplain] the keys
 * are only shown (key explanation), and touches are not reported.
 */
class ToolbarAdapter(
    layoutResId: Int,
    data: MutableList<VirtualKey>,
    private val isKeyExplain: Boolean,
    private val onTouchKeyListener: VirtualToolbarView.OnTouchKeyListener?
) : BaseQuickAdapter<VirtualKey, BaseViewHolder>(layoutResId, data) {

    /** Label sizes in px; 0 keeps the TextView's default size. */
    var textSizeOne = 0
    var textSizeTwo = 0
    /** Width and height of a key in px; 0 or less leaves the layout's size. */
    var viewSize = 0
    /** Key opacity from 0 to 255, as the other key views take it; -1 leaves the key opaque. */
    var viewAlpha = -1

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder, item: VirtualKey) {
        val container = holder.itemView as FrameLayout
        container.removeAllViews()
        val key = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        key.addView(label(item.labelOne, textSizeOne))
        if (!item.labelTwo.isNullOrEmpty()) {
            key.addView(label(item.labelTwo, textSizeTwo))
        }
        val size = if (viewSize > 0) viewSize else FrameLayout.LayoutParams.WRAP_CONTENT
        container.addView(key, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        if (viewAlpha >= 0) {
            key.alpha = viewAlpha / 255f
        }
        if (isKeyExplain) {
            key.setOnTouchListener(null)
            return
        }
        key.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    v.isPressed = true
                    onTouchKeyListener?.onActionDown(item)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.isPressed = false
                    onTouchKeyListener?.onActionUp(item)
                }
            }
            true
        }
    }

    private fun label(text: String?, sizePx: Int) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        if (sizePx > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx.toFloat())
    }
}
