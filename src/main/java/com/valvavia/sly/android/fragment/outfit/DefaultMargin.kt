/*
 * Supplies a 12 dp margin, converted to pixels each time it is called.
 */
package com.valvavia.sly.android.fragment.outfit

import com.blankj.utilcode.util.SizeUtils

internal val DefaultMargin: () -> Int = { SizeUtils.dp2px(12f) }
