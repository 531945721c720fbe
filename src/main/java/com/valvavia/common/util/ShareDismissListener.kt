package com.valvavia.common.util

import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.event.PopupDismissEvent
import callback.EmptyPopupListener
import y40.c_2

class ShareDismissListener : EmptyPopupListener() {
    override fun onDismiss(popupView: BasePopupView?) {
        // Posted on every dismissal, with no details of the popup attached.
        c_2.f().q(PopupDismissEvent())
    }
}
