/*
 * Once the recommendation switch request succeeds, MinePrivacySettingActivity reloads its privacy
 * settings. The unchecked cast requires the target to be that activity.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MinePrivacySettingActivity

class RecommendSwitchCallback(view: BaseView?, code: Int) : ApiCallback<ResponseItem<JsonObject>>(view, code) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        (target as MinePrivacySettingActivity).loadPrivacySettings()
    }

}
