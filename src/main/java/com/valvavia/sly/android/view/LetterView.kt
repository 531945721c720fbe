/*
 * Measures to a column 20dp wide with 16dp per letter, plus padding, then lays the letters out in
 * equal slots of whatever height the view actually gets. A touch maps its y to a slot index and
 * reports the letter only when that index changes. Up or cancel clears the selection, so pressing
 * the same letter again reports it again.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SizeUtils

/**
 * The index bar beside a sorted list: the letters stand in one column, and touching or dragging
 * over one reports it, so the list can jump to its section. Lifting the finger reports the release.
 */
class LetterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface CharacterListener {
        fun onCharacterSelected(character: String?)
        fun onCharacterReleased()
    }

    private val letters = mutableListOf<String>()
    private var listener: CharacterListener? = null
    /**
     * -1 means no letter is held, so the first press always reports.
     */
    private var selected = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#999999")
        textSize = SizeUtils.sp2px(11f).toFloat()
        textAlign = Paint.Align.CENTER
    }

    fun setCharacterListener(listener: CharacterListener?) {
        this.listener = listener
    }

    fun setLetters(list: List<String>?) {
        letters.clear()
        list?.let { letters.addAll(it) }
        requestLayout()
        invalidate()
    }

    private fun itemHeight(): Float = SizeUtils.dp2px(16f).toFloat()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize(SizeUtils.dp2px(20f) + paddingLeft + paddingRight, widthMeasureSpec)
        // For example, 26 letters ask for 416dp plus vertical padding. The parent's spec may still
        // grant a different height.
        val height = resolveSize((itemHeight() * letters.size).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return
        // The slot size comes from the real height, so the letters spread out or squeeze to fill
        // it. For example, a height of 416 with 26 letters gives a step of 16.
        val step = (height - paddingTop - paddingBottom) / letters.size.toFloat()
        val x = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        // Because ascent is negative, this puts the middle of the glyphs at the middle of each
        // slot.
        val baseline = (step - paint.descent() - paint.ascent()) / 2f
        letters.forEachIndexed { i, letter ->
            canvas.drawText(letter, x, paddingTop + step * i + baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false on the press means the view gets no further events of that gesture.
        if (letters.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val step = (height - paddingTop - paddingBottom) / letters.size.toFloat()
                // With a step of 16 and no padding, y = 40 gives index 2. A touch above or below
                // the column is clamped to the first or last letter.
                val index = ((event.y - paddingTop) / step).toInt().coerceIn(0, letters.size - 1)
                if (index != selected) {
                    selected = index
                    listener?.onCharacterSelected(letters[index])
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                selected = -1
                listener?.onCharacterReleased()
            }
        }
        // Every event is consumed so that moves and the release keep arriving here.
        return true
    }
}
