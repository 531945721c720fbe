/*
 * Records that a guide popup was completed once it is dismissed, and lets later guide steps react.
 * The wrapped MessageEvent must really be a GuidePopupEvent, or each cast throws
 * ClassCastException.
 */
package com.valvavia.sly.android.activity

import android.util.Log
import com.blankj.utilcode.util.CacheDiskUtils
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.event.GuideActionEvent
import com.valvavia.sly.android.event.GuidePopupEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.util.AppUtil
import com.lxj.xpopup.interfaces.SimpleCallback
import org.greenrobot.eventbus.EventBus

class GuidePopupCompleteListener(private val event: MessageEvent) : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView?) {
        // The disk cache key joins the current user's uid with the popup type, so each user's
        // completion is stored separately; with no current user the template writes "null" in
        // place of the uid.
        CacheDiskUtils.getInstance().put(
            "${AppUtil.getCurrentUser()?.uid}_guide_popup_${(event as GuidePopupEvent).type}",
            "1"
        )
        Log.i("GuidePopup", "type ${(event as GuidePopupEvent).type} completed")
        // Only types 3 through 7 inclusive post a GuideActionEvent; type 2 or 8, for example, just
        // stores the cache entry and logs.
        if ((event as GuidePopupEvent).type in 3..7)
            EventBus.getDefault().post(GuideActionEvent((event as GuidePopupEvent).type))
    }
}
