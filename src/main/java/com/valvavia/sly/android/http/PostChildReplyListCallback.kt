/*
 * Routes a page of child replies to one of three screens, each of which takes a different subset
 * of the constructor values.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.ReplyListActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.splay.android.activity.TrendDetailActivity

/**
 * page is also the ApiCallback request code. replyId is used only by PostDetailActivity, and
 * trendId only by TrendDetailActivity. page is used by ReplyListActivity and TrendDetailActivity.
 */
class PostChildReplyListCallback(view: BaseView?,
                                private val page: Int, private val replyId: String, private val trendId: Long)
    : ApiCallback<ResponseItem<GameCommentReplyListBean>>(view, page) {

    override fun onSuccess(item: ResponseItem<GameCommentReplyListBean>?, target: BaseView?) {
        if (target is PostDetailActivity){
            target.bindReplyList(item, replyId)
        } else if (target is ReplyListActivity) {
            target.onRepliesLoaded(item, page)
        } else if (target is TrendDetailActivity) {
            target.onCommentListLoaded(item, trendId, page)
        }
    }
}
