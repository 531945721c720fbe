/*
 * Dispatches a privacy-switch response to one of four screens, each through its own handler. The
 * response passes through unchanged, and other views ignore it.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MinePrivacySettingActivity
import com.valvavia.sly.android.activity.MinePrivacySettingSubActivity
import com.valvavia.splay.android.fragment.SettingOnlineStatusFragment
import com.valvavia.splay.android.fragment.home.MainFragment

class PrivacySettingCallback(baseView: BaseView?, position: Int) : ApiCallback<ResponseItem<JsonObject>>(baseView, position) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        when (baseView) {
            is MinePrivacySettingActivity -> {
                baseView.handleSetPrivacySwitchResult(item)
            }
            is MinePrivacySettingSubActivity -> {
                baseView.onSetPrivacySwitchResponse(item)
            }
            is SettingOnlineStatusFragment -> {
                baseView.onSwitchResult(item)
            }
            is MainFragment -> {
                // MainFragment takes the same JSON response through a guide-config handler, so
                // this callback serves that update too.
                baseView.onGuideConfigUpdated(item)
            }
        }
    }
}
