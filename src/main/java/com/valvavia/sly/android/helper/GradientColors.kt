/*
 * Holds two ARGB colors and blends them one channel at a time by a ratio, where 0 gives the start
 * color and 1 gives the end color.
 */
package com.valvavia.sly.android.helper

import android.graphics.Color
import kotlin.math.roundToInt

class GradientColors {
    var startColor = 0

    var endColor = 0

    constructor(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
    }

    /**
     * reverse swaps which color the blend starts from, and ignoreAlpha forces full opacity. For
     * example, at ratio 0.5 a red channel going from 0 to 255 gives 127.5, which rounds to 128.
     */
    fun interpolate(radio: Float, reverse: Boolean = false, ignoreAlpha: Boolean = false): Int {
        val src = if (reverse) endColor else startColor
        val dst = if (reverse) startColor else endColor
        val srcA = Color.alpha(src)
        val srcR = Color.red(src)
        val srcB = Color.blue(src)
        val srcG = Color.green(src)
        val dstA = Color.alpha(dst)
        val dstR = Color.red(dst)
        val dstB = Color.blue(dst)
        val dstG = Color.green(dst)


        return Color.argb(
            if (ignoreAlpha) 255 else toChannel(srcA + (dstA - srcA) * radio),
            toChannel(srcR + (dstR - srcR) * radio),
            toChannel(srcG + (dstG - srcG) * radio),
            toChannel(srcB + (dstB - srcB) * radio)
        );
    }

    /**
     * Rounds, then clamps to 0..255, so ratios outside 0..1 saturate at the channel limits instead
     * of wrapping.
     */
    fun toChannel(value: Float) = Math.min(255, Math.max(0, (value).roundToInt()))

}
