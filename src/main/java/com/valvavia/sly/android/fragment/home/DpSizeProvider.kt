/*
 * Gives the pixel count of one dp, worked out again by SizeUtils on each call.
 */
package com.valvavia.sly.android.fragment.home

import com.blankj.utilcode.util.SizeUtils

internal val dpSizeProvider: () -> Int = {
    SizeUtils.dp2px(1f)
}
