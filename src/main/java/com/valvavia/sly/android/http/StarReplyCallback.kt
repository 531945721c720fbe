package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.util.DataRefreshable

/**
 * Result of HttpUtil.starReply: handed to a DataRefreshable view together with the request code.
 */
class StarReplyCallback(
    view: BaseView?,
    private val requestCode: Int,
    bean: GameCommentReplyListBean.CommentBean?,
    replyId: Long
) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is DataRefreshable) view.updateData(item, requestCode)
    }
}
