/*
 * XPopup callback that posts MainActDialogEvent(4) on the default EventBus on dismissal, the same
 * event MainDialogCloseListener posts.
 */
package com.valvavia.sly.android.activity

import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.event.MainActDialogEvent
import com.lxj.xpopup.interfaces.SimpleCallback
import org.greenrobot.eventbus.EventBus

class MainDialogDismissListener : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView?) {
        EventBus.getDefault().post(MainActDialogEvent(4))
    }
}
