/*
 * Two UI themes; darkOrdinal caches DARK's ordinal, which is 1.
 */
package com.valvavia.common.util

enum class Theme {
    LIGHT,
    DARK;
    companion object{
        val darkOrdinal = Theme.DARK.ordinal
    }
}
