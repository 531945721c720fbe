/*
 * Hands a comment request's response to the comment test screen; its hard cast requires that
 * screen as the view.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.CommentTestActivity
import base.BaseView

class CommentTestCallback(
    view: BaseView?,
    type: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as CommentTestActivity).onCommentSuccess(item)
    }
}
