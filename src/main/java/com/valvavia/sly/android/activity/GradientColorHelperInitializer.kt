/*
 * Builds a new GradientColors with the same fixed start and end values on every call; the end
 * literal is a Long narrowed with toInt().
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.helper.GradientColors

internal object GradientColorHelperInitializer : () -> GradientColors {
    override fun invoke(): GradientColors = GradientColors(
        startColor = 0xffffff,
        endColor = 0xffffffff.toInt()
    )
}
