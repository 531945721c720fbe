// Stand-in for DslBehavior (com.angcyo.behavior), not served by the registry: only the members this app calls.
@file:JvmName("LibExKt")

package com.angcyo.behavior

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout

fun ViewGroup.LayoutParams?.coordinatorLayoutParams(): CoordinatorLayout.LayoutParams? =
    this as? CoordinatorLayout.LayoutParams

/** Runs [action] on each child with its index. */
fun ViewGroup.eachChild(action: (index: Int, child: View) -> Unit) {
    for (index in 0 until childCount) {
        action(index, getChildAt(index))
    }
}

fun ViewGroup.forEachChild(action: (child: View) -> Unit) {
    for (index in 0 until childCount) {
        action(getChildAt(index))
    }
}

fun MotionEvent.isTouchDown(): Boolean = actionMasked == MotionEvent.ACTION_DOWN

fun MotionEvent.isTouchEnd(): Boolean =
    actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL

/** Sets the layout height (creating wrap-content params when there are none). */
fun View.setHeight(height: Int) {
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
    params.height = height
    layoutParams = params
}

/** Sets the layout width (creating wrap-content params when there are none). */
fun View.setWidth(width: Int) {
    val params = layoutParams ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    params.width = width
    layoutParams = params
}
