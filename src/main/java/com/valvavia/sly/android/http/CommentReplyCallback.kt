/*
 * Handles a successful comment-reply star request in two steps. It first broadcasts a notice event
 * tagged with PersonalPageFragment. It then hands the reply bean to the screen that made the
 * request, so that screen can flip its star state. The handler is chosen by the view's runtime
 * type, and any other view gets only the event.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.activity.ReplyListActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.event.NoticeH5Event
import com.valvavia.splay.android.activity.TrendDetailActivity
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import base.BaseView
import org.greenrobot.eventbus.EventBus

/**
 * position is both the request code given to ApiCallback and the list index given to
 * ReplyListActivity; trendId is read only by TrendDetailActivity.
 */
class CommentReplyCallback(
    baseView: BaseView,
    private val position: Int,
    private val bean: GameCommentReplyListBean.CommentBean?,
    private val trendId: Long
) :
    ApiCallback<ResponseItem<JsonObject>>(baseView, position) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        EventBus.getDefault()
            .post(NoticeH5Event(PersonalPageFragment::class.java))
        when (baseView) {
            is CommentDetailActivity -> {
                baseView.toggleReplyStar(bean)
            }
            is ReplyListActivity -> {
                baseView.toggleStar(bean, position)
            }
            is PostDetailActivity -> {
                baseView.toggleReplyStar(bean)
            }
            is TrendDetailActivity -> {
                baseView.toggleCommentStar(bean, trendId)
            }
        }
    }

}
