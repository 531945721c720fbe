/*
 * Extends CoordinatorLayout so that children whose behavior is a BaseDependsBehavior get follow-up
 * hooks after the framework's own measure and layout work, and so that BaseScrollBehavior children
 * are driven from computeScroll. In each measure and layout override, super runs first, so the
 * hooks see sizes and positions the base class has already applied. On attach, each such behavior
 * is bound to its child view and to this layout. The layout also records whether a touch is in
 * progress and the last disallow-intercept request, as public fields that other code can read.
 */
package com.angcyo.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.angcyo.behavior.BaseDependsBehavior
import com.angcyo.behavior.BaseScrollBehavior
import com.angcyo.behavior.coordinatorLayoutParams
import com.angcyo.behavior.eachChild
import com.angcyo.behavior.forEachChild
import com.angcyo.behavior.isTouchDown
import com.angcyo.behavior.isTouchEnd

/**
 * - 将布局、测量和滚动回调分发到子View的[BaseDependsBehavior]和[BaseScrollBehavior]中去
 * - 记录触摸状态以及是否禁止拦截
 */
open class RCoordinatorLayout(context: Context, attributeSet: AttributeSet? = null) :
    CoordinatorLayout(context, attributeSet) {

    /**
     * Set before super.dispatchTouchEvent, so anything reached during that dispatch already sees
     * the state of the current gesture: true from a down event until an end event.
     */
    var _isTouch: Boolean = false
    /**
     * Holds the last value passed to requestDisallowInterceptTouchEvent, and nothing here resets
     * it when a gesture ends.
     */
    var _disallowIntercept: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.isTouchDown()) {
            _isTouch = true
        } else if (ev.isTouchEnd()) {
            _isTouch = false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Binding runs once per attach and only for children present at that moment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        forEachChild {
            val coordinatorLayoutParams = it.layoutParams.coordinatorLayoutParams()
            val behavior = coordinatorLayoutParams?.behavior
            if (behavior is BaseDependsBehavior<*>) {
                behavior.bindChildView(it)
                behavior.bindParentLayout(this)
            }
        }
    }

    /**
     * super places every child first, so onLayoutAfter sees the final layout of the whole pass,
     * not just one child.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val layoutDirection = ViewCompat.getLayoutDirection(this)
        eachChild { _, child ->
            val coordinatorLayoutParams = child.layoutParams.coordinatorLayoutParams()
            val behavior = coordinatorLayoutParams?.behavior
            if (behavior is BaseDependsBehavior<*>) {
                behavior.onLayoutAfter(this, child, layoutDirection)
            }
        }
    }

    /**
     * This hook fires per child, right after the base class places that one child, while later
     * siblings may still be unplaced.
     */
    override fun onLayoutChild(child: View, layoutDirection: Int) {
        super.onLayoutChild(child, layoutDirection)

        val coordinatorLayoutParams = child.layoutParams.coordinatorLayoutParams()
        val behavior = coordinatorLayoutParams?.behavior
        if (behavior is BaseDependsBehavior<*>) {
            behavior.onLayoutChildAfter(this, child, layoutDirection)
        }
    }

    /**
     * As in onLayout, the behavior hook runs only after the base class has measured every child
     * and set this layout's own size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        eachChild { _, child ->
            val coordinatorLayoutParams = child.layoutParams.coordinatorLayoutParams()
            val behavior = coordinatorLayoutParams?.behavior
            if (behavior is BaseDependsBehavior<*>) {
                behavior.onMeasureAfter(this, child)
            }
        }
    }

    /**
     * The behavior receives the same specs and used space the child was just measured with, so it
     * can re-measure against them.
     */
    override fun onMeasureChild(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        super.onMeasureChild(
            child,
            parentWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed
        )

        val coordinatorLayoutParams = child.layoutParams.coordinatorLayoutParams()
        val behavior = coordinatorLayoutParams?.behavior
        if (behavior is BaseDependsBehavior<*>) {
            behavior.onMeasureChildAfter(
                this,
                child,
                parentWidthMeasureSpec,
                widthUsed,
                parentHeightMeasureSpec,
                heightUsed
            )
        }
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        // Recorded after super passes the request up to the parents.
        this._disallowIntercept = disallowIntercept
    }

    /**
     * View.computeScroll does nothing by default, so skipping super loses nothing; each
     * BaseScrollBehavior child gets a chance to advance its scroll on every call.
     */
    override fun computeScroll() {
        eachChild { _, child ->
            val coordinatorLayoutParams = child.layoutParams.coordinatorLayoutParams()
            val behavior = coordinatorLayoutParams?.behavior
            if (behavior is BaseScrollBehavior<*>) {
                behavior.onComputeScroll(this, child)
            }
        }
    }
}
