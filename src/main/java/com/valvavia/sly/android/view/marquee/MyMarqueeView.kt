package com.valvavia.sly.android.view.marquee

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.ViewFlipper
import marquee.MarqueeItem

/**
 * Rolls its messages up one after another, one line each, every 3 seconds. A message shows its
 * marqueeMessage (or its text); tapping the line shown reports its position.
 */
class MyMarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, textView: TextView)
    }

    val messages: MutableList<Any> = mutableListOf()
    private var itemClickListener: OnItemClickListener? = null

    init {
        flipInterval = 3000
        inAnimation = TranslateAnimation(0, 0f, 0, 0f, 1, 1f, 1, 0f).apply { duration = 500 }
        outAnimation = TranslateAnimation(0, 0f, 0, 0f, 1, 0f, 1, -1f).apply { duration = 500 }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /** Shows the list from its first message; the list may be messages itself. */
    fun startWithList(list: List<Any?>?) {
        if (list !== messages) {
            messages.clear()
            list?.filterNotNull()?.let { messages.addAll(it) }
        }
        stopFlipping()
        removeAllViews()
        addMissingLines()
        startFlipping()
    }

    /** Messages added to the list after the start get their lines before the next roll. */
    override fun showNext() {
        addMissingLines()
        if (childCount > 1) super.showNext()
    }

    private fun addMissingLines() {
        for (index in childCount until messages.size) {
            val message = messages[index]
            addView(TextView(context).apply {
                text = (message as? MarqueeItem)?.marqueeMessage() ?: message.toString()
                gravity = Gravity.CENTER_VERTICAL
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setOnClickListener { itemClickListener?.onItemClick(index, this) }
            })
        }
    }
}
