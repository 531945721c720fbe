package com.valvavia.sly.android.activity

import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.event.PopupDismissEvent
import callback.EmptyPopupListener
import org.greenrobot.eventbus.EventBus

/**
 * Passes a new PopupDismissEvent to EventBus.getDefault().q on every close.
 */
class PopupDismissListener : EmptyPopupListener() {
    override fun onDismiss(popupView: BasePopupView?) {
        EventBus.getDefault().post(PopupDismissEvent())
    }
}
