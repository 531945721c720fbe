/*
 * Reports an unbind result to MineAccountSettingActivity; the view is cast without a check, so a
 * null view or one of any other type makes onSuccess throw.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MineAccountSettingActivity
import base.BaseView

class MineAccountSettingCallback(view: BaseView, position: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, position) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as MineAccountSettingActivity).onOtherUnbindSuccess(response)
    }
}
