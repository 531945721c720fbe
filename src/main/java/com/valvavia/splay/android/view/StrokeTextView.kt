/*
 * Draws outlined text by painting a second TextView, set to stroke style, underneath this view's
 * normal fill. The inner view is never added to a parent, so this class forwards text, padding,
 * layout params, measure and layout to it by hand and draws it itself in onDraw. Stroke color and
 * width come from the StrokeTextView styleable. Gravity, typeface and letter spacing are copied
 * only once, at construction.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.valvavia.sly.android.R

class StrokeTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    /**
     * Built from the same attributes as this view, so it starts with a matching text size and
     * style.
     */
    private var innerTextView: TextView? = null

    init {
        innerTextView = TextView(context, attributeSet, defStyleAttr)
        initStrokeAttributes(attributeSet)
    }

    fun initStrokeAttributes(attributeSet: AttributeSet?) {
        try {
            val attributeArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.StrokeTextView)
            val outlineColor = attributeArray.getColor(0, Color.YELLOW)
            val outlineWidth = attributeArray.getDimension(1, 0f)
            innerTextView?.apply {
                paint.strokeWidth = outlineWidth
                paint.style = Paint.Style.STROKE
                paint.isAntiAlias = true
                setTextColor(outlineColor)
                gravity = this@StrokeTextView.gravity
                typeface = this@StrokeTextView.typeface
                letterSpacing = this@StrokeTextView.letterSpacing
            }
            attributeArray.recycle()
        } catch (e: Exception) {
            // Attribute errors are ignored
        }
    }

    fun syncStrokeText() {
        // The superclass constructor can call setText before init assigns innerTextView, so the
        // sync is skipped then. onMeasure later copies the text over.
        if (innerTextView == null) return
        if (TextUtils.isEmpty(text)) {
            innerTextView?.visibility = INVISIBLE
            return
        }
        innerTextView?.visibility = VISIBLE

        // The inner view was built from the same attributes and so may carry the same background.
        // Clearing it keeps that background from being drawn twice.
        innerTextView?.setBackgroundResource(0)
        if (innerTextView?.text == null || innerTextView?.text != text) {
            innerTextView?.text = text
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is drawn first, then super paints the filled glyphs on top, so the fill
        // covers the stroke's inner part and the outline shows around it.
        if (innerTextView?.visibility == VISIBLE) {
            innerTextView?.draw(canvas)
        }
        super.onDraw(canvas)
    }

    override fun setText(text: CharSequence, type: BufferType) {
        super.setText(text, type)
        syncStrokeText()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        innerTextView?.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (innerTextView?.text == null || innerTextView?.text != text) {
            innerTextView?.text = text
            postInvalidate()
        }
        // Uses the same specs as this view, so both lay out their text at the same size.
        innerTextView?.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        innerTextView?.layoutParams = params
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        innerTextView?.setPadding(left, top, right, bottom)
    }

    /**
     * Recolors only the outline, and requestLayout asks for a new layout pass.
     */
    fun setStrokeColor(color: Int) {
        innerTextView?.setTextColor(color)
        this.requestLayout()
    }
}
