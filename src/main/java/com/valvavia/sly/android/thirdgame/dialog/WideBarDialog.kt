/*
 * Sizes a MikeActionPopup as a bar 23 dp wide and 96 dp tall with no vertical offset. The dp
 * values are converted to pixels once at construction.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.dialog.MikeActionPopup

class WideBarDialog(context: Context) : MikeActionPopup(context) {

    private val barHeight = SizeUtils.dp2px(96f)
    private val barWidth = SizeUtils.dp2px(23f)

    init {
        // Called after both size fields are set, so popupWidth and popupHeight already return
        // pixel values inside initView.
        initView()
    }

    override val popupWidth: Int get() {
        return barWidth
    }

    override val popupHeight: Int get() {
        return barHeight
    }

    override val verticalOffset: Int get() {
        return 0
    }
}
