/*
 * Handles a successful comment deletion by first broadcasting delete events for two message list
 * screens, then telling the view that made the request to update itself. The comment bean captured
 * at construction supplies the id for GameDetailCommentFragment and the whole bean for
 * PersonCommentFragment, while CommentDetailActivity needs neither.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.activity.MessageCenterCommentActivityV2
import com.valvavia.sly.android.activity.community.MessageStaredListActivity
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.event.ReplyAndCommentDeleteEvent
import com.valvavia.sly.android.fragment.GameDetailCommentFragment
import com.valvavia.sly.android.fragment.PersonCommentFragment
import base.BaseView
import org.greenrobot.eventbus.EventBus

/**
 * 删除评论
 */
class GameCommentDeleteCallback(view: BaseView, requestCode: Int, private val bean: GameCommentListBean.CommentBean?) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        // Both message lists get a delete event through EventBus on every success, whichever view
        // deleted the comment.
        EventBus.getDefault().post(ReplyAndCommentDeleteEvent(MessageCenterCommentActivityV2::class.java))
        EventBus.getDefault().post(ReplyAndCommentDeleteEvent(MessageStaredListActivity::class.java))
        // bean must be non-null for GameDetailCommentFragment because of the !!, while
        // PersonCommentFragment receives it as it is, possibly null.
        when (view) {
            is GameDetailCommentFragment -> view.onCommentDeleted(bean!!.id)
            is CommentDetailActivity -> view.onCommentDeleted()
            is PersonCommentFragment -> view.cancelCollection(bean)
        }
    }
}
