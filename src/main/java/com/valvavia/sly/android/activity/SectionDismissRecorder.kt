/*
 * When the popup is dismissed, caches the section's id and title under a key of the current user's
 * uid and the section id. It then posts MainActDialogEvent(5) on the default EventBus.
 */
package com.valvavia.sly.android.activity

import com.blankj.utilcode.util.CacheDiskUtils
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.event.MainActDialogEvent
import com.valvavia.sly.android.util.AppUtil
import com.lxj.xpopup.interfaces.SimpleCallback
import org.greenrobot.eventbus.EventBus

class SectionDismissRecorder(private val section: SectionImageBean.SectionBean?) : SimpleCallback() {

    override fun onDismiss(view: BasePopupView?) {
        // A null section or user still writes an entry, with null rendered as text. For example, a
        // null section with a null user gives key null_null and value null_null.
        CacheDiskUtils.getInstance().put("${AppUtil.getCurrentUser()?.uid}_${section?.id}", "${section?.id}_${section?.title}")
        EventBus.getDefault().post(MainActDialogEvent(5))
    }
}
