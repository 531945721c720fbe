/*
 * Handles the add-key button in the key list popup. While fewer than four key sets exist, it
 * either opens a key-mode chooser (when the connection supports a gamepad) or asks the room
 * callback directly for a new custom key in mode 1. The popup supplies only the context for the
 * chooser, and GameHelp supplies the connection and room state.
 */
package com.valvavia.sly.android.common.game

import android.view.View
import callback.DebouncedClickListener
import callback.RoomActionListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.MyKeyListPopup
import com.valvavia.sly.android.dialog.SelectKeyModePopup
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.VbBean
import com.valvavia.sly.android.util.GameToast

class AddKeyClickListener(
    private val list: MutableList<VbBean>?,
    private val help: GameHelp,
    private val popup: MyKeyListPopup,
    private val callback: RoomActionListener
) : DebouncedClickListener() {

    override fun onDebouncedClick(view: View?) {
        when (view?.id) {
            R.id.add_key_tv -> {
                // A null list counts as size 0, so adding stays allowed.
                if ((list?.size ?: 0) >= 4) {
                    GameToast.showUnusualToast("最多仅可以添加4套按键")
                    return
                }
                val support = help.connectDetail?.connectInfo?.supportGamePad == true
                if (support) {
                    SelectKeyModePopup(popup.context).apply {
                        setOnMyClickListener(KeyModeClickListener(callback, help))
                    }.showPopup()
                } else {
                    val isMember = help.roomOnlineInfo?.identity == 3 &&
                            (help.roomOnlineInfo?.type ?: 1) > 1
                    callback.onMyKeySelect(CustomKeyBean(isMember, 1))
                }
            }
        }
    }
}
