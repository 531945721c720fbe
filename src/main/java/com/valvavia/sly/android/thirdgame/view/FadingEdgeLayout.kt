package com.valvavia.sly.android.thirdgame.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

/**
 * A container whose content fades out towards its top edge, so that scrolling messages vanish
 * softly instead of being cut off.
 */
class FadingEdgeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Height of the fading band, 20dp. */
    private val fadeLength = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics
    )
    private val fadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    init {
        setWillNotDraw(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Transparent at the top edge, opaque from fadeLength down.
        fadePaint.shader = LinearGradient(
            0f, 0f, 0f, fadeLength, 0x00000000, 0xFF000000.toInt(), Shader.TileMode.CLAMP
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (width == 0 || height == 0) {
            super.dispatchDraw(canvas)
            return
        }
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.dispatchDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), minOf(fadeLength, height.toFloat()), fadePaint)
        canvas.restoreToCount(layer)
    }
}
