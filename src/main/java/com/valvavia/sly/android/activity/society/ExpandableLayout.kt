package com.valvavia.sly.android.activity.society

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The notice editor's folding section: shown when expanded, gone when collapsed.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun isExpanded(): Boolean = visibility == VISIBLE

    fun toggle() {
        visibility = if (isExpanded()) GONE else VISIBLE
    }
}
