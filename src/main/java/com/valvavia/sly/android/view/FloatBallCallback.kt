/*
 * Declares callbacks for a floating ball: overlap tests, drag permission, bounds and drag-end
 * reports.
 */
package com.valvavia.sly.android.view

import android.graphics.Rect

interface FloatBallCallback {
    fun isOverlapping(view: Rect?): Boolean
    fun isDraggable(): Boolean
    fun onBoundsChanged(bounds: Rect?, time: Int)
    fun onDragEnd(bounds: Rect?)
}
