/*
 * Opens a reply list from a single comment response, in MessageCommentFragment with the response
 * alone or in MessageStaredListActivity with the flag, comment id and type stored at construction.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.community.MessageStaredListActivity
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.fragment.community.MessageCommentFragment
import base.BaseView

class StaredCommentCallback(
    view: BaseView?,
    private val type: Int,
    private val flag: Boolean,
    private val commentId: Long
) : ApiCallback<ResponseItem<GameCommentReplyListBean.CommentBean>>(view, type) {
    override fun onSuccess(response: ResponseItem<GameCommentReplyListBean.CommentBean>?, view: BaseView?) {
        if (view is MessageCommentFragment) {
            view.openReplyList(response)
        } else if (view is MessageStaredListActivity) {
            // These three properties are read only here; the fragment branch never uses them.
            view.openReplyList(response, flag, commentId, type)
        }
    }
}
