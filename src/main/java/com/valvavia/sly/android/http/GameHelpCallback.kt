/*
 * Ignores the reply body: on success a GameHelp view is told to refresh its status, and any other
 * view gets nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.common.game.GameHelp
import base.BaseView

class GameHelpCallback(baseView: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject?>?>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject?>?, baseView: BaseView?) {
        if (baseView is GameHelp) {
            baseView.refreshStatus()
        }
    }
}
