/*
 * An ImageSpan that keeps the drawable it was built with and returns that same instance, so views
 * can match spans to drawables by identity.
 */
package com.valvavia.sly.android.view.gifview

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

open class DrawableImageSpan : ImageSpan {

    val spanDrawable: Drawable

    constructor(d: Drawable) : super(d) {
        spanDrawable = d
    }

    constructor(d: Drawable, verticalAlignment: Int) : super(d, verticalAlignment) {
        spanDrawable = d
    }

    override fun getDrawable(): Drawable = spanDrawable

}
