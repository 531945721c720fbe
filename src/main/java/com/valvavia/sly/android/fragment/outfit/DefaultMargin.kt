package com.valvavia.sly.android.fragment.outfit

import com.blankj.utilcode.util.w0_2

/**
 * Recomputed on every call, not cached when loaded.
 */
internal val DefaultMargin: () -> Int = { w0_2.b(12f) }
