package com.valvavia.sly.android.view.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat

/**
 * A TextView with one drawable beside its text, configured with a DrawableTextBuilder and set by
 * applyDrawable.
 */
class DrawableText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Shows the builder's drawable on its side (left unless set right) at its size, or removes
     * the drawables when it is not shown. The builder's gravity sets the vertical gravity of the
     * text and drawable; the horizontal gravity is kept.
     */
    fun applyDrawable(builder: DrawableTextBuilder) {
        gravity = (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or (builder.gravity and Gravity.VERTICAL_GRAVITY_MASK)
        val drawable = builder.icon?.mutate()
        if (!builder.iconShown || drawable == null) {
            setCompoundDrawables(null, null, null, null)
            return
        }
        val width = if (builder.iconWidth > 0) builder.iconWidth else drawable.intrinsicWidth
        val height = if (builder.iconHeight > 0) builder.iconHeight else drawable.intrinsicHeight
        val shown = if (builder.tintWithText) {
            DrawableCompat.wrap(drawable).also { DrawableCompat.setTint(it, currentTextColor) }
        } else {
            drawable
        }
        shown.setBounds(0, 0, width, height)
        if (builder.iconRight) setCompoundDrawables(null, null, shown, null) else setCompoundDrawables(shown, null, null, null)
    }

    /** The sort arrow's state, 0 collapsed and 1 expanded: shown as the selected state of the text and its drawable. */
    fun switchState(state: Int) {
        isSelected = state == 1
    }

    class DrawableTextBuilder(val gravity: Int) {
        var icon: Drawable? = null
            private set
        var iconShown = false
            private set
        var iconRight = false
            private set
        var tintWithText = false
            private set
        var iconWidth = 0
            private set
        var iconHeight = 0
            private set

        fun setDrawable(drawable: Drawable?) {
            icon = drawable
        }

        /** Puts the drawable right of the text and shows it. */
        fun setDrawableRight(drawable: Drawable?) {
            icon = drawable
            iconRight = true
            iconShown = true
        }

        fun setShowDrawable(show: Boolean) {
            iconShown = show
        }

        /** When true the drawable goes right of the text instead of left. */
        fun setReverse(reverse: Boolean) {
            iconRight = reverse
        }

        /** When true the drawable is tinted with the text colour. */
        fun setTextColorBackground(enable: Boolean) {
            tintWithText = enable
        }

        fun setDrawableSize(width: Int, height: Int) {
            iconWidth = width
            iconHeight = height
        }
    }
}
