/*
 * After an archive delete succeeds, asks the requesting screen to refresh its archive list; the
 * response body is not read, and only two view types react.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.common.game.GameHelp

class MyArchiveDeleteCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is BaseStartGameActivity -> view.refreshClubArchive()
            is GameHelp -> view.refreshArchiveList()
        }
    }

}
