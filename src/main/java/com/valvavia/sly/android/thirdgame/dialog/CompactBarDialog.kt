/*
 * Sizes a MikeActionPopup as a narrow bar, 20 dp wide and 84 dp tall, with a 2 dp vertical offset.
 * SizeUtils converts the dp values to pixels when the popup is constructed.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.dialog.MikeActionPopup

class CompactBarDialog(context: Context) : MikeActionPopup(context) {

    private val barHeight = SizeUtils.dp2px(84f)
    private val barWidth = SizeUtils.dp2px(20f)

    init {
        // Runs after barHeight and barWidth are assigned, because Kotlin runs initializers in
        // order, so any read of popupWidth or popupHeight here gets the pixel sizes rather than 0.
        initView()
    }

    override val popupWidth: Int get() {
        return barWidth
    }

    override val popupHeight: Int get() {
        return barHeight
    }

    override val verticalOffset: Int get() {
        return SizeUtils.dp2px(2f)
    }
}
