/*
 * Draws a dashed underline below each text line of an editable field, and below empty rows up to
 * its minLines count, so a blank field still shows ruled lines. The init block reads dash length,
 * gap, stroke and color from the DashUnderlineTextView styleable. It builds a DashPathEffect
 * before the lazy paint is first used. onDraw places each line dashLineTop below the text line's
 * baseline.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import kotlin.math.max

class DashUnderlineEditText @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet?, defStyleAttr: Int = 0
) : com.valvavia.sly.android.view.gifview.GifEditText(context, attrs, defStyleAttr) {

    /**
     * 画笔
     */
    private val paint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#c0c3cd")
            isAntiAlias = true
            isFakeBoldText = true
            pathEffect = dashEffect
        }
    }

    private val dashLineTop by lazy { SizeUtils.dp2px(6f) }

    val TAG = "DashUnderlineEditText"

    /**
     * Spacing in px added between rows drawn past the last text line, from 42.3 dp.
     */
    private var fallbackOffset = SizeUtils.dp2px(42.3f)

    private var lineOffset = 0f
    private var minLines = 0

    private var dashEffect: DashPathEffect? = null

    init {
        movementMethod = ScrollingMovementMethod()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashUnderlineTextView)
        val mPaintColor = typedArray.getColor(
            R.styleable.DashUnderlineTextView_db_line_color, 0xffffff00.toInt()
        )
        val mPaintStroke = typedArray.getDimension(
            R.styleable.DashUnderlineTextView_db_line_stroke, SizeUtils.dp2px(1f).toFloat()
        )
        val dashfill = typedArray.getDimension(
            R.styleable.DashUnderlineTextView_dl_line_dash_fill, SizeUtils.dp2px(2f).toFloat()
        )
        val dashTap = typedArray.getDimension(
            R.styleable.DashUnderlineTextView_dl_line_dash_tap, SizeUtils.dp2px(2f).toFloat()
        )
        // This must be set before paint is first accessed just below, because the lazy paint reads
        // dashEffect only once, when it is created.
        dashEffect = DashPathEffect(floatArrayOf(dashfill, dashTap), 0f)

        paint.apply {
            // Only a color set in the layout replaces #c0c3cd; opaque colors are negative as Int.
            // Without it the line keeps #c0c3cd.
            if (typedArray.hasValue(R.styleable.DashUnderlineTextView_db_line_color)) {
                color = mPaintColor
            }
            if (mPaintStroke > 0) {
                strokeWidth = mPaintStroke
            }
        }
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        minLines = getMinLines()
        val lineCount = lineCount
        // Draws minLines + 1 lines, since 0..minLines is inclusive. Rows with text use the
        // baseline returned by getLineBounds. Later rows, or a failed lookup, sit paddingTop +
        // fallbackOffset below the previous line. Example: paddingTop 10, fallbackOffset 120 and
        // last baseline 100 put the extra rows at 230, then 360.
        for (index in 0..minLines) {
            lineOffset = if (index < lineCount) {
                try {
                    getLineBounds(index, bounds).toFloat()
                } catch (e: Exception) {
                    paddingTop + fallbackOffset + lineOffset
                }
            } else {
                paddingTop + fallbackOffset + lineOffset
            }
            lineOffset = max(0f, lineOffset)
            canvas.drawLine(
                (paddingLeft + 0f),
                lineOffset + dashLineTop,
                (width - paddingRight - 0f),
                (lineOffset + dashLineTop),
                paint
            )
        }
    }

    /**
     * Scratch rect filled by getLineBounds; only the returned baseline is used.
     */
    private val bounds = Rect()
}
