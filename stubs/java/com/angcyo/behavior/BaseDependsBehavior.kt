// Stand-in for DslBehavior (com.angcyo.behavior), not served by the registry: only the members this app calls.
package com.angcyo.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * A behavior that knows its child and its parent layout, and gets after-measure / after-layout hooks from a
 * coordinator layout that calls them.
 */
open class BaseDependsBehavior<T : View>(context: Context? = null, attributeSet: AttributeSet? = null) :
    CoordinatorLayout.Behavior<T>(context, attributeSet) {

    var childView: T? = null
    var parentLayout: CoordinatorLayout? = null

    @Suppress("UNCHECKED_CAST")
    open fun bindChildView(child: View) {
        childView = child as T
    }

    open fun bindParentLayout(parent: CoordinatorLayout) {
        parentLayout = parent
    }

    open fun onMeasureAfter(parent: CoordinatorLayout, child: View) {}

    open fun onMeasureChildAfter(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
    }

    open fun onLayoutChildAfter(parent: CoordinatorLayout, child: View, layoutDirection: Int) {}

    open fun onLayoutAfter(parent: CoordinatorLayout, child: View, layoutDirection: Int) {}
}
