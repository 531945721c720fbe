// Stand-in for DslBehavior (com.angcyo.behavior), not served by the registry: only the members this app calls.
package com.angcyo.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * A behavior that scrolls its child by offsetting it: scrollTo sets the offset, startScrollTo animates it with an
 * OverScroller that the parent's computeScroll drives through onComputeScroll.
 */
open class BaseScrollBehavior<T : View>(context: Context? = null, attributeSet: AttributeSet? = null) :
    BaseDependsBehavior<T>(context, attributeSet) {

    val overScroller: OverScroller? = context?.let { OverScroller(it) }

    var scrollX: Int = 0
        private set
    var scrollY: Int = 0
        private set

    open fun scrollTo(x: Int, y: Int) {
        scrollX = x
        scrollY = y
        childView?.translationX = x.toFloat()
        childView?.translationY = y.toFloat()
    }

    open fun startScrollTo(x: Int, y: Int, duration: Int = 250) {
        val scroller = overScroller ?: return scrollTo(x, y)
        scroller.abortAnimation()
        scroller.startScroll(scrollX, scrollY, x - scrollX, y - scrollY, duration)
        parentLayout?.postInvalidateOnAnimation()
    }

    open fun onComputeScroll(parent: CoordinatorLayout, child: View) {
        val scroller = overScroller ?: return
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            parent.postInvalidateOnAnimation()
        }
    }
}
