/*
 * Forwards a successful response to updateBirthday on the view, which is cast to
 * MinePersonSettingActivity, so this callback must be built with that activity as its view.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MinePersonSettingActivity
import base.BaseView

class MinePersonSettingCallback(baseView: BaseView?, type: Int) :
    ApiCallback<ResponseItem<JsonObject?>?>(baseView, type) {

    override fun onSuccess(response: ResponseItem<JsonObject?>?, baseView: BaseView?) {
        (baseView as MinePersonSettingActivity).updateBirthday(response as ResponseItem<JsonObject>?)
    }
}
