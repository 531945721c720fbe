package com.valvavia.sly.android.fragment.room.pk

import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.event.RefreshUIEvent
import ej.i
import y40.c_2

class PopupDismissListener(private val fragment: PKOperMineFragment) : i()
{
    override fun d(popupView: BasePopupView?)
    {
        fragment.refreshData()
        c_2.f().q(
            RefreshUIEvent(
                DTReleaseMagicSubFragment::class.java
            )
        )
        c_2.f()
            .q(RefreshUIEvent(PKOperDTPortraitFragment::class.java))
        c_2.f().q(RefreshUIEvent(DTGoodsSubFragment::class.java))
    }
}
