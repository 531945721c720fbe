/*
 * Supplies the button panel for the flight chess ready stage. It inflates its own layout and
 * returns the stand-up, invite and ready image buttons through the getters it overrides from
 * SudRoomOwnerReadyModuleView. layoutButtons gives the three buttons their width-to-height ratios.
 */
package com.valvavia.sly.android.thirdgame.view.flightchess

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import com.valvavia.sly.android.databinding.ViewFlightChessReadyBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerReadyModuleView

class FlightChessReadyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SudRoomOwnerReadyModuleView(context, attrs, defStyleAttr) {

    override fun getStandUpButton(): ImageView {
        return viewBinding.upSeatButton
    }

    override fun getInviteButton(): ImageView {
        return viewBinding.inviteButton
    }

    override fun getReadyButton(): ImageView {
        return viewBinding.readyButton
    }

    override fun layoutButtons() {
        // 统一设置按钮大小
        viewBinding.inviteButton.setSizeByRatio(101, 44)
        // The ready button is wider, at 128 by 44, than the invite and stand-up buttons, which are
        // 101 by 44.
        viewBinding.readyButton.setSizeByRatio(128, 44)
        viewBinding.upSeatButton.setSizeByRatio(101, 44)
    }

    /**
     * Inflated with this view as parent when the instance is built; every getter and layoutButtons
     * reads its buttons from this binding.
     */
    private val viewBinding: ViewFlightChessReadyBinding =
        ViewFlightChessReadyBinding.inflate(LayoutInflater.from(context), this)
}
