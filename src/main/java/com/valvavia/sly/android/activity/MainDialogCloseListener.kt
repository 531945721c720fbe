package com.valvavia.sly.android.activity

import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.event.MainActDialogEvent
import ej.i
import y40.c_2

class MainDialogCloseListener : i() {
    /**
     * Posts the same MainActDialogEvent(4) as MainDialogDismissListener does.
     */
    override fun i(popupView: BasePopupView?) {
        c_2.f().q(MainActDialogEvent(4))
    }
}
