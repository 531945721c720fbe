package com.valvavia.sly.android.view.bringradiogroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup

/** A radio group of overlapping tabs: the checked tab is drawn last, so it lies on top. */
class BringToFrontRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    init {
        isChildrenDrawingOrderEnabled = true
    }

    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        val checked = (0 until childCount).firstOrNull { getChildAt(it).id == checkedRadioButtonId } ?: return drawingPosition
        return when {
            drawingPosition == childCount - 1 -> checked
            drawingPosition >= checked -> drawingPosition + 1
            else -> drawingPosition
        }
    }

    /** A change of a tab's check redraws the group in the new order. */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        (child as? CompoundButton)?.setOnCheckedChangeListener { _, _ -> invalidate() }
    }
}
