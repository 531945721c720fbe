package com.valvavia.sly.android.sdk.view

import android.view.View
import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.listener.OnMyClickListener

/**
 * Adds the game-pad key picked in the GamePadPopup (its type is the clicked view's tag) to the
 * keys already shown, at the default place and size.
 */
class GamePadPopupClickListener(private val slyVideoView: SlyVideoView) : OnMyClickListener {

    override fun onClick(view: View?) {
        val type = view?.tag as? Int ?: return
        slyVideoView.addVirtualKey(listOf(VirtualKey(type = type)), 0, false, false, false)
    }
}
