package com.valvavia.sly.android.activity

import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.event.PopupDismissEvent
import callback.EmptyPopupListener
import y40.c_2

/**
 * Passes a new PopupDismissEvent to c_2.f().q on every close.
 */
class PopupDismissListener : EmptyPopupListener() {
    override fun onPopupClosed(popupView: BasePopupView?) {
        c_2.f().q(PopupDismissEvent())
    }
}
