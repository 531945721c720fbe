/*
 * Reacts to a club-quit response only when the requesting view is ClubSettingActivity; any other
 * view gets nothing.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.ClubSettingActivity
import com.valvavia.sly.android.event.RefreshUserInfo
import com.valvavia.sly.android.util.GameToast
import org.greenrobot.eventbus.EventBus

class ClubQuitCallback(baseView: BaseView?, position: Int):ApiCallback<ResponseItem<JsonObject>>(baseView, position) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        when (baseView) {
            is ClubSettingActivity -> {
                // The refresh event is posted before the activity finishes, so user info is
                // refreshed while this screen closes.
                EventBus.getDefault().post(RefreshUserInfo())
                GameToast.showSuccessToast("退出社团成功")
                baseView.finish()
            }
        }
    }

}
