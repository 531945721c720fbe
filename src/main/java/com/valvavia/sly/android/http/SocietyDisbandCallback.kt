/*
 * After the server confirms a society is disbanded, and only on the phone code check screen, asks
 * listeners to refresh user info, shows a success toast and closes that screen.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.SocietyCheckPhoneCodeActivity
import com.valvavia.sly.android.event.RefreshUserInfo
import com.valvavia.sly.android.util.GameToast
import base.BaseView
import org.greenrobot.eventbus.EventBus

class SocietyDisbandCallback(
    view: BaseView?,
    type: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is SocietyCheckPhoneCodeActivity) {
            EventBus.getDefault().post(RefreshUserInfo())
            GameToast.showSuccessToast("解散社团成功")
            view.finish()
        }
    }
}
