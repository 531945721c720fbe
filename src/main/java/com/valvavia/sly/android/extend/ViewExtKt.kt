/*
 * Scales a view's layout params from sizes designed for a reference width (360 by default) to the
 * screen width, which is read once and cached.
 */
@file:JvmName("ViewExtKt")

package com.valvavia.sly.android.extend

import android.view.View
import com.blankj.utilcode.util.ScreenUtils

private val screenW by lazy { ScreenUtils.getScreenWidth() }

fun getScreenWidth() = screenW

fun View.setSizeByRatio(width: Int, height: Int, referenceWidth: Float = 360f) {
    layoutParams.apply {
        val scaledWidth = (getScreenWidth() * width / referenceWidth).toInt()
        this.width = scaledWidth
        // Height keeps the requested aspect: on a 1080-wide screen, 180x90 gives width 540 and
        // height 540*90/180 = 270; width must not be 0.
        this.height = scaledWidth * height / width
    }.also { layoutParams = it }
}

fun View.setWidthByRatio(width: Int, referenceWidth: Float = 360f) {
    layoutParams.apply {
        this.width = (width * getScreenWidth() / referenceWidth).toInt()
    }.also { layoutParams = it }
}

fun View.setHeightByRatio(height: Int, referenceWidth: Float= 360f) {
    layoutParams.apply {
        this.height = (height * getScreenWidth() / referenceWidth).toInt()
    }.also { layoutParams = it }
}
