package com.valvavia.sly.android.activity

import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.event.MainActDialogEvent
import ej.i
import y40.c_2

class MainDialogDismissListener : i() {
    /**
     * Posts MainActDialogEvent(4) each time the popup invokes this callback.
     */
    override fun i(popupView: BasePopupView?) {
        c_2.f().q(MainActDialogEvent(4))
    }
}
