/*
 * Handles a successful like or unlike on a comment in two steps: it first broadcasts a
 * NoticeH5Event aimed at PersonalPageFragment, then updates the comment screen passed to
 * onSuccess. The position given at construction serves as the id handed to the base class and as
 * the row index the views use.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.event.NoticeH5Event
import com.valvavia.sly.android.fragment.GameDetailCommentFragment
import com.valvavia.sly.android.fragment.PersonCommentFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment

/**
 * 评论点赞/取消赞回调
 */
class GameCommentStarCallback(
    view: BaseView?,
    private val position: Int,
    private val comment: GameCommentListBean.CommentBean?
) : ApiCallback<ResponseItem<JsonObject>>(view, position) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // 向 PersonalPageFragment 发送通知事件
        val event = NoticeH5Event(PersonalPageFragment::class.java)
        // The event is posted on every success, before the view branch and whatever the view type.
        org.greenrobot.eventbus.EventBus.getDefault().post(event)

        when (view) {
            is GameDetailCommentFragment -> view.toggleStar(comment, position)
            is CommentDetailActivity -> view.playStarAnimation(position)
            is PersonCommentFragment -> view.toggleStar(comment)
        }
    }

}
