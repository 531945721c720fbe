/*
 * Supplies the concrete ready bar by inflating its layout into itself and returning the invite,
 * ready and stand-up buttons from the binding to the base class. layoutButtons passes 94 by 44 to
 * setSizeByRatio for the invite and stand-up buttons and 130 by 44 for the ready button. The base
 * class calls it from setRoomId.
 */
package com.valvavia.sly.android.thirdgame.view.roomowner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.valvavia.sly.android.databinding.ViewSudRoomOwnerReadyBinding
import com.valvavia.sly.android.extend.setSizeByRatio

class SudRoomOwnerReadyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SudRoomOwnerReadyModuleView(context, attrs, defStyleAttr) {


    /**
     * The binding is created during construction, so the buttons exist before setRoomId asks for
     * them.
     */
    private var binding: ViewSudRoomOwnerReadyBinding =
        ViewSudRoomOwnerReadyBinding.inflate(LayoutInflater.from(context), this)

    override fun layoutButtons() {
        binding.btnInvite.setSizeByRatio(94, 44)
        binding.btnReady.setSizeByRatio(130, 44)
        binding.btnUpSeat.setSizeByRatio(94, 44)
    }

    override fun getInviteButton(): ImageView {
        return binding.btnInvite
    }

    override fun getReadyButton(): ImageView {
        return binding.btnReady
    }

    override fun getStandUpButton(): ImageView {
        return binding.btnUpSeat
    }
}
