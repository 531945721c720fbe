package com.valvavia.sly.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.CompoundButtonCompat

/** A check box whose box is drawn in the middle of the view (it has no text beside it). */
class CenterCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    private var centerDrawable: Drawable? = CompoundButtonCompat.getButtonDrawable(this)

    init {
        // The theme's button drawable is taken over and drawn centred in onDraw.
        buttonDrawable = null
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        centerDrawable?.takeIf { it.isStateful }?.setState(drawableState)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = centerDrawable ?: return
        val w = d.intrinsicWidth
        val h = d.intrinsicHeight
        val left = (width - w) / 2
        val top = (height - h) / 2
        d.setBounds(left, top, left + w, top + h)
        d.draw(canvas)
    }
}
