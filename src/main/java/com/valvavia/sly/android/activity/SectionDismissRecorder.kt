package com.valvavia.sly.android.activity

import com.blankj.utilcode.util.h_2
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.event.MainActDialogEvent
import com.valvavia.sly.android.util.AppUtil
import popup.PopupCallback
import y40.c_2

class SectionDismissRecorder(private val section: SectionImageBean.SectionBean?) : PopupCallback() {

    override fun onDismiss(view: BasePopupView?) {
        // The key is "<uid>_<sectionId>" and the value "<sectionId>_<title>"; a null user or
        // section puts the text "null" in that slot.
        h_2.k().I("${AppUtil.getCurrentUser()?.uid}_${section?.id}", "${section?.id}_${section?.title}")
        c_2.f().q(MainActDialogEvent(5))
    }
}
