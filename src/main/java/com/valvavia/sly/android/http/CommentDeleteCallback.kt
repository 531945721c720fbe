/*
 * After a delete succeeds, posts delete events for the message center and starred-message lists.
 * It then removes the comment from whichever detail screen made the request, and each screen takes
 * it in its own form.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.activity.MessageCenterCommentActivityV2
import com.valvavia.sly.android.activity.ReplyListActivity
import com.valvavia.sly.android.activity.community.MessageStaredListActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.event.ReplyAndCommentDeleteEvent
import com.valvavia.sly.android.event.ReplyDeleteEvent
import com.valvavia.splay.android.activity.TrendDetailActivity
import base.BaseView
import org.greenrobot.eventbus.EventBus

/**
 * position is also passed on as the request code. A null comment skips every screen update but not
 * the two events.
 */
class CommentDeleteCallback(view: BaseView, val position: Int, val comment: GameCommentReplyListBean.CommentBean?, val id: Long) : ApiCallback<ResponseItem<JsonObject>>(view, position) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // These are posted before the view check, so both lists refresh whichever screen issued
        // the delete.
        EventBus.getDefault().post(ReplyAndCommentDeleteEvent(MessageCenterCommentActivityV2::class.java))
        EventBus.getDefault().post(ReplyAndCommentDeleteEvent(MessageStaredListActivity::class.java))
        if (view is CommentDetailActivity) {
            comment?.let {
                view.removeReply(it)
            }
        } else if (view is PostDetailActivity) {
            comment?.let {
                // Calls the handler directly instead of posting on the bus, so only this screen
                // reacts.
                view.onMessageEvent(ReplyDeleteEvent(PostDetailActivity::class.java, it.id))
            }
        } else if (view is ReplyListActivity) {
            comment?.let {
                view.removeReply(it, position)
            }
        } else if (view is TrendDetailActivity) {
            comment?.let {
                view.onReplyDeleted(item, it, id)
            }
        }
    }
}
