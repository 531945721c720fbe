/*
 * Draws dashed lines under the lines of a text view, using the same styleable attributes and lazy
 * paint setup as the editable variant. onMeasure works out visibleLineCount from the text's line
 * count and the rows that fit inside the padding, capped by maxLines. onDraw then draws one dashed
 * line dashLineTop below the baseline of each of those lines.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.splay.android.view.gifview.GifTextView
import kotlin.math.max
import kotlin.math.min

class DashUnderlineTextView @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet?, defStyleAttr: Int = 0
) : GifTextView(context, attrs, defStyleAttr) {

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

    val TAG = "DashUnderlineTextView"
    private val bounds = Rect()

    private var visibleLineCount: Int = 0
    private var lineOffset = 0f

    private var dashEffect: DashPathEffect? = null

    init {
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
        // This must be set before paint is first accessed below, because the lazy paint reads
        // dashEffect only once, when it is created.
        dashEffect = DashPathEffect(floatArrayOf(dashfill, dashTap), 0f)

        paint.apply {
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
        // 绘制分隔线
        for (index in 0 until visibleLineCount) {
            lineOffset = try {
                getLineBounds(index, bounds).toFloat()
            } catch (e: Exception) {
                // When getLineBounds throws for an index, that row gets no line.
                continue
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

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Takes the larger of the real line count and the rows of lineHeight that fit between the
        // paddings (rounded to nearest), then caps it at maxLines. Example: inner height 200,
        // lineHeight 60 gives 3.33 + 0.5, truncated to 3; lineCount 2 gives 3, and maxLines 2
        // lowers it to 2. height is the size from the last layout, so before the first layout only
        // lineCount counts.
        visibleLineCount = min(
            maxLines,
            max(
                lineCount,
                ((height - paddingTop - paddingBottom) * 1.0f / lineHeight + .5f).toInt()
            )
        )
    }
}
