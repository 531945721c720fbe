/*
 * After a successful reminder toggle, shows a success toast whose text depends on the new state.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.util.GameToast

class LiveReminderCallback(view: BaseView?, requestCode: Int, private val openState: Int) : ApiCallback<ResponseItem<Any>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<Any>?, target: BaseView?) {
        // An openState of 0 picks the turned-off message; any other value, such as 1, picks the
        // turned-on one.
        val toastTipString = if (openState == 0) "已关闭开播提醒" else "已开启开播提醒"
        GameToast.showSuccessToast(toastTipString)
    }
}
