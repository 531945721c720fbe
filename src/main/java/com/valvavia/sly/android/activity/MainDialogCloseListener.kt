/*
 * XPopup callback that posts MainActDialogEvent(4) on the default EventBus whenever the popup it
 * is attached to is dismissed.
 */
package com.valvavia.sly.android.activity

import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.event.MainActDialogEvent
import com.lxj.xpopup.interfaces.SimpleCallback
import org.greenrobot.eventbus.EventBus

class MainDialogCloseListener : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView?) {
        EventBus.getDefault().post(MainActDialogEvent(4))
    }
}
