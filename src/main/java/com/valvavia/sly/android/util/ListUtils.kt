/*
 * Returns a view of a list range with its ends clamped into bounds, or null when the range can
 * hold no element.
 */
package com.valvavia.sly.android.util

object ListUtils {
    fun <T> subList(source: List<T>?, fromIndex: Int, toIndex: Int): List<T>? {
        if (source == null || source.size == 0 || fromIndex >= toIndex || fromIndex >= source.size || toIndex <= 0)
            return null
        // For a list of size 5, the range (-2, 10) becomes subList(0, 5).
        return source.subList(fromIndex.coerceAtLeast(0), toIndex.coerceAtMost(source.size))
    }
}
