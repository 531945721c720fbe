/*
 * Easing helpers for animations: two closed-form ease-out curves on Double and a cubic path curve
 * on Float.
 */
package com.valvavia.sly.android.util

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import kotlin.math.pow

object InterpolatorUtil {
    /**
     * Both control points are (0, 1.1), so the output rises past 1, peaking near 1.04 around input
     * 0.45, before it ends at 1.
     */
    private val pathInterpolator1: Interpolator by lazy {
        PathInterpolatorCompat.create(0.0f, 1.1f, 0.0f, 1.1f)
    }

    /**
     * Computes 1 - (1 - t)^5; t = 0.5 gives 0.96875, so most of the motion happens early.
     */
    fun easeOutQuint(radio: Double): Double {
        return 1.0f - (1 - radio).pow(5.0)
    }

    /**
     * Computes 1 - (1 - t)^2; t = 0.5 gives 0.75.
     */
    fun easeOutQuad(radio: Double): Double {
        return 1.0f - (1 - radio).pow(2.0)
    }

    fun interpolate(radio: Float): Float {
        return pathInterpolator1.getInterpolation(radio)
    }
}
