package com.valvavia.sly.android.common.game

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import callback.DebouncedClickListener
import callback.RoomActionListener

/**
 * Turns a click on the keyboard-mouse view or the gamepad view into a CustomKeyBean with mode 1 or
 * 2, and passes it to the room listener.
 */
class KeyModeClickListener(private val listener: RoomActionListener, private val gameHelp: GameHelp) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        when (view?.id) {
            R.id.key_mouse_ll -> {
                // The flag is true only when identity is 3 and type is above 1; null room info
                // defaults both values to 1, which gives false, while identity 3 with type 2 gives
                // true.
                listener.onMyKeySelect(CustomKeyBean(gameHelp.roomOnlineInfo?.identity ?: 1 == 3 && (gameHelp.roomOnlineInfo?.type ?: 1) > 1, 1))
            }

            R.id.game_pad_ll -> {
                listener.onMyKeySelect(CustomKeyBean(gameHelp.roomOnlineInfo?.identity ?: 1 == 3 && (gameHelp.roomOnlineInfo?.type ?: 1) > 1, 2))
            }
        }
    }
}
