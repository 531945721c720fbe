/*
 * Posts a PopupDismissEvent on the default EventBus each time the popup it listens to is
 * dismissed.
 */
package com.valvavia.common.util

import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.event.PopupDismissEvent
import callback.EmptyPopupListener
import org.greenrobot.eventbus.EventBus

class ShareDismissListener : EmptyPopupListener() {
    override fun onDismiss(popupView: BasePopupView?) {
        EventBus.getDefault().post(PopupDismissEvent())
    }
}
