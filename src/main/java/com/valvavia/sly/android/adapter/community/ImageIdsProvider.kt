/*
 * Returns, on each call, a new array of six image view ids for single, double and three-image
 * layouts.
 */
package com.valvavia.sly.android.adapter.community

import com.valvavia.sly.android.R

object ImageIdsProvider : () -> Array<Int> {

    override fun invoke(): Array<Int> = arrayOf(
        R.id.iv_single_one,
        R.id.iv_double_left,
        R.id.iv_double_right,
        R.id.iv_three_left,
        R.id.iv_three_top,
        R.id.iv_three_down
    )
}
