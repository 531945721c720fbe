/*
 * Sends a privacy switch JSON response to whichever of four screens made the request, each through
 * its own update method. The item may be null and is passed through unchanged.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MinePrivacySettingActivity
import com.valvavia.sly.android.activity.MinePrivacySettingSubActivity
import com.valvavia.splay.android.fragment.SettingOnlineStatusFragment
import com.valvavia.splay.android.fragment.home.MainFragment
import base.BaseView

class PrivacySwitchLoadCallback(view: BaseView, callbackType: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, callbackType) {

    override fun onSuccess(
        item: ResponseItem<JsonObject>?,
        target: BaseView?
    ) {
        // Only the first type that matches is called. A null target, or any other view type, gets
        // nothing.
        when (target) {
            is MinePrivacySettingActivity -> {
                target.applyPrivacyData(item)
            }
            is MinePrivacySettingSubActivity -> {
                target.showPrivacySwitchData(item)
            }
            is SettingOnlineStatusFragment -> {
                target.updateStatusView(item)
            }
            is MainFragment -> {
                target.updateGuideInfo(item)
            }
        }
    }
}
