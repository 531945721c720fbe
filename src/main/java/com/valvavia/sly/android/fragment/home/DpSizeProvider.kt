package com.valvavia.sly.android.fragment.home

import com.blankj.utilcode.util.w0_2

/**
 * A lambda, so the value is recomputed on every call.
 */
internal val dpSizeProvider: () -> Int = {
    w0_2.b(1f)
}
