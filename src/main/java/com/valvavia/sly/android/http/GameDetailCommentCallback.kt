/*
 * Hands a successful comment response to GameDetailCommentFragment through openCommentTest. The
 * view is cast directly, so that fragment must be the requester.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.fragment.GameDetailCommentFragment
import base.BaseView

class GameDetailCommentCallback(view: BaseView?, responseCode: Int) : ApiCallback<ResponseItem<JsonObject>>(view, responseCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as GameDetailCommentFragment).openCommentTest(response)
    }
}
