/*
 * Once a real-name auth query succeeds, updates the stored real-name task detail. It then asks the
 * auth popup to show its reward tip, or asks the settings screen to reload its auth state.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import base.BaseView
import com.valvavia.sly.android.util.SharedPreferenceUtil

class RealNameAuthQueryCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, target: BaseView?) {
        // A null response skips both the stored value update and the view notifications.
        response?.let {
            if (response.data == null) {
                SharedPreferenceUtil.setRealNameTaskDetail("")
            } else {
                SharedPreferenceUtil.setRealNameTaskDetail("")
            }
            when (target) {
                is com.valvavia.sly.android.dialog.RealNameAuthPopup -> target.showRewardTip()
                is com.valvavia.sly.android.activity.MineSettingListActivity -> target.reloadRealNameAuth()
            }
        }
    }
}
