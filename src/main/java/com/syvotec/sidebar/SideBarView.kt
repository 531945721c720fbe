/*
 * Draws a vertical column of letters, one per row of itemHeight pixels, and turns touches into a
 * row index that is reported through OnSideBarListener. onMeasure sets the shared vertical offset
 * of half the item spacing; both drawing and hit-testing shift rows by it, so measurement has to
 * happen before either gives correct results. Touch handling updates selectedPosition, which
 * drawLetters reads to paint the pressed row with a filled circle and the pressed text color.
 * setLetters replaces the rows and resizes the view through its existing layout params.
 */
package com.syvotec.sidebar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.valvavia.sly.android.R
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import kotlin.math.abs
import kotlin.math.min

/**
 * 右侧Bar键盘
 */
class SideBarView : View {
    @ColorInt
    var textColor = 0

    @ColorInt
    var pressedBgColor = 0

    @ColorInt
    var pressedTextColor = 0

    /**
     * Filled by readAttributes as the item-height attribute (defaulting to textSize) plus
     * itemSpacing; for example, textSize 13 and spacing 10 give rows 23 px tall.
     */
    @Dimension
    var itemHeight = 0

    @Dimension
    var itemSpacing = 10

    @Dimension
    var textSize = 0

    /**
     * Results of the last onMeasure; drawLetters centers each letter in measuredWidth.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0

    var listener: OnSideBarListener? = null
        set(listener) {
            field = listener
        }

    private var letters: List<String> = ArrayList()
    var textPaint: Paint = Paint()
    var circlePaint: Paint = Paint()
    /**
     * -1 means no row is pressed; drawLetters highlights only a row whose index equals this value.
     */
    private var selectedPosition = -1
    /**
     * Set in onMeasure to half the item spacing. Both drawing and touch hit-testing shift
     * rows by it.
     */
    private var offsetY = 0f //Y轴偏移量。

    constructor(context: Context?) : super(context, null) {
        readAttributes(getContext(), null)
        initPaints()
    }

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
        initPaints()
    }

    /**
     * Callers must pass an index inside letters. For offsetY 5, itemHeight 23 and position 2, the
     * offset is 5 + 46 - 11 = 40 (itemHeight / 2 is integer division); adding the view's y reports
     * it in parent coordinates.
     */
    private fun setSelectPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        val offsetYItem =
            offsetY + selectedPosition * itemHeight - itemHeight / 2
        val y = y + offsetYItem
        if (listener != null) listener!!.onLetterSelected(
            this,
            this.selectedPosition,
            y,
            letters[this.selectedPosition]
        )
    }


    /**
     * The fallbacks passed to getDimensionPixelOffset are raw pixel counts, not dp. The typed
     * array must be recycled after reading.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SideBarView)
        pressedTextColor =
            ta.getColor(R.styleable.SideBarView_sidePressedTextColor, Color.GRAY)
        pressedBgColor = ta.getColor(R.styleable.SideBarView_sidePressedTextBgColor, 0)
        textColor = ta.getColor(R.styleable.SideBarView_sideTextColor, Color.BLACK)
        itemSpacing = ta.getDimensionPixelOffset(R.styleable.SideBarView_sideItemSpacing, 10)
        textSize = ta.getDimensionPixelOffset(R.styleable.SideBarView_sideTextSize, 13)
        itemHeight =
            ta.getDimensionPixelOffset(R.styleable.SideBarView_sideItemHeight, textSize) + itemSpacing
        ta.recycle()
    }

    private fun initPaints() {
        textPaint = Paint()
        textPaint.textSize = textSize.toFloat()
        textPaint.isDither = true
        textPaint.isAntiAlias = true
        textPaint.color = textColor
        circlePaint = Paint()
        circlePaint.isAntiAlias = true
        circlePaint.isDither = true
        circlePaint.style = Paint.Style.FILL
    }


    /**
     * EXACTLY takes the spec size, AT_MOST caps the default (default 75 with a 60 limit gives 60),
     * and UNSPECIFIED keeps the default.
     */
    private fun measureDimension(measureSpec: Int, defaultSize: Int): Int {
        var result = 0
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            result = defaultSize
            if (specMode == MeasureSpec.AT_MOST) {
                result = min(result, specSize)
            }
        }
        return result
    }

    private fun drawLetters(canvas: Canvas) {
        for (i in 0 until letters.size) {
            val letter = letters[i]
            val xStart = (measuredWidth - textPaint.measureText(letter)) * 0.5f
            // Half of ascent height minus descent moves the baseline so the glyph sits vertically
            // centered on the row center.
            val yStart = (abs(textPaint.ascent()) - textPaint.descent()) / 2
            // Row center is itemHeight * i + itemHeight / 2 + offsetY; for i 2, itemHeight 23 and
            // offsetY 5 this is 62.5, and the baseline is that plus yStart.
            val textBaseY = itemHeight * i + itemHeight * 0.5f + yStart + offsetY //计算字母绘制的行间距以及可视范围。
            //绘制选中和非选中状态下的外观。
            if (i == selectedPosition) {
                // Both paints are shared across rows, so each branch sets the color again before
                // drawing.
                textPaint.color = pressedTextColor
                circlePaint.color = pressedBgColor
                // Centered on the row center with radius textSize / 2 + 0.2 * textSize, where the
                // first term is integer division: 13 gives 6 + 2.6 = 8.6.
                canvas.drawCircle(
                    (xStart + textPaint.measureText(letter) * 0.5).toFloat(),
                    textBaseY - yStart,
                    textSize / 2 + textSize * 0.2f,
                    circlePaint
                )
            } else {
                textPaint.color = textColor
            }
            canvas.drawText(letter, xStart, textBaseY, textPaint)
        }
    }

    @SuppressLint("LongLogTag")
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val eventY = event.y
        val action = event.action
        val lastPosition = selectedPosition
        // toInt truncates toward zero, so a y slightly above offsetY still maps to row 0: with y 0
        // and offsetY 5, -5 / 23 becomes 0.
        val position = ((eventY - offsetY) / itemHeight).toInt()
        when (action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Release or cancel always clears the highlight and reports the unpressed state,
                // whatever row the finger was on.
                selectedPosition = -1
                if (listener != null) listener!!.onPressStateChanged(this, false)
                invalidate()
            }
            else -> {
                if (action == MotionEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener!!.onPressStateChanged(this, true)
                    }
                }
                // The listener fires once per row change; a position outside letters keeps the
                // previous selection.
                if (lastPosition != position) {
                    if (position >= 0 && position < letters.size) {
                        setSelectPosition(position)
                    }
                    invalidate()
                }
            }
        }
        // Every event is consumed, so this view keeps receiving the move and up events of its
        // gestures.
        return true
    }

    fun setLetters(letters: List<String>): SideBarView {
        this.letters = letters
        updateHeight()
        postInvalidate()
        return this
    }

    /**
     * Needs layoutParams to be set already. The height is one extra row beyond the letters: 26
     * letters of 23 px give 621.
     */
    private fun updateHeight() {
        val layoutParams = layoutParams
        layoutParams.height = itemHeight * letters.size + itemHeight
        setLayoutParams(layoutParams)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLetters(canvas)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measuredWidth = measureDimension(widthMeasureSpec, 75)
        // The fallback height is the rows plus one itemSpacing, which differs from the height
        // updateHeight assigns.
        measuredHeight =
            measureDimension(heightMeasureSpec, itemHeight * letters.size + itemSpacing)
        setMeasuredDimension(measuredWidth, measuredHeight)
        offsetY = itemSpacing * 0.5f
    }

    fun setOnSideBarListener(listener: OnSideBarListener?): SideBarView {
        this@SideBarView.listener = listener
        return this
    }

    /**
     * onPressStateChanged gets true on a down event and false on up or cancel; onLetterSelected
     * gets the row, its Y and its letter on each row change.
     */
    interface OnSideBarListener {
        fun onPressStateChanged(poxSlideBar: SideBarView?, isPressed: Boolean)
        fun onLetterSelected(
            poxSlideBar: SideBarView?,
            position: Int,
            letterSelectY: Float,
            letter: String?
        )
    }
}
