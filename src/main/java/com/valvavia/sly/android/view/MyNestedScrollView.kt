/*
 * Reports a zero scroll delta for any child rectangle, so focus changes and child visibility
 * requests never move the scroll position.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class MyNestedScrollView: NestedScrollView {
    constructor(context: Context): this(context,null)
    constructor(context: Context, attrs: AttributeSet?): super(context,attrs)

    // 子视图请求显示区域时不自动滚动
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int {
        return 0
    }
}
