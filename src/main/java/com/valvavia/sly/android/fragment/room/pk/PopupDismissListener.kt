/*
 * Reloads the PK panel after the open-box popup closes. It refreshes the owning fragment's data
 * directly and posts RefreshUIEvents so the magic, portrait and goods fragments reload too.
 */
package com.valvavia.sly.android.fragment.room.pk

import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.event.RefreshUIEvent
import com.lxj.xpopup.interfaces.SimpleCallback
import org.greenrobot.eventbus.EventBus

class PopupDismissListener(private val fragment: PKOperMineFragment) : SimpleCallback()
{
    override fun onDismiss(popupView: BasePopupView?)
    {
        fragment.refreshData()
        EventBus.getDefault().post(
            RefreshUIEvent(
                DTReleaseMagicSubFragment::class.java
            )
        )
        EventBus.getDefault()
            .post(RefreshUIEvent(PKOperDTPortraitFragment::class.java))
        EventBus.getDefault().post(RefreshUIEvent(DTGoodsSubFragment::class.java))
    }
}
