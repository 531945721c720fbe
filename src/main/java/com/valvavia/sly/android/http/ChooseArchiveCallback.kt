/*
 * On a successful archive choice, tells ChooseArchiveActivity to open the club archive; the
 * response body is not passed on, and any other or null view ignores it.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.ChooseArchiveActivity
import base.BaseView

/**
 * 选择存档回调。
 */
class ChooseArchiveCallback(
    view: BaseView?,
    requestId: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is ChooseArchiveActivity) {
            view.openClubArchive()
        }
    }
}
