/*
 * Forwards a response, together with the list entry, comment id and position captured at
 * construction, to the screen that opens the web detail.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.community.MessageStaredListActivity
import com.valvavia.sly.android.bean.MessageCommentListBean
import com.valvavia.sly.android.fragment.community.MessageCommentFragment

class MessageCommentCallback(
    baseView: BaseView?,
    private val position: Int,
    private val listData: MessageCommentListBean.ListDataBean,
    private val commentId: Long
) : ApiCallback<ResponseItem<JsonObject>>(baseView, position) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        // Both screens get identical arguments; any other view ignores the response.
        when (baseView) {
            is MessageCommentFragment -> {
                baseView.openWebDetail(item, this.listData, commentId, position)
            }
            is MessageStaredListActivity -> {
                baseView.openWebDetail(item, this.listData, commentId, position)
            }
        }
    }
}
