/*
 * Tells PostDetailActivity that its share was counted. The response body is ignored, and other
 * view types get no call.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.community.PostDetailActivity

// 帖子详情操作回调
class PostShareIncrCallback(view: BaseView?, type: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is PostDetailActivity -> view.onShareSuccess()

        }
    }

}
