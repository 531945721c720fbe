/*
 * When a club setting request succeeds, opens the nameplate editor in ClubSettingActivity; the
 * response body itself is never read.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.ClubSettingActivity
import base.BaseView

class ClubSettingCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>?>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is ClubSettingActivity) {
            view.openNameplateEdit()
        }
    }
}
