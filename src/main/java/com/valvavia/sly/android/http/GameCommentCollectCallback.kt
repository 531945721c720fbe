/*
 * Posts a UserInfoRequestEvent for MainActivity on the default EventBus, then tells whichever of
 * three comment views made the call to toggle its collect state.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.fragment.GameDetailCommentFragment
import com.valvavia.sly.android.fragment.PersonCommentFragment
import base.BaseView
import org.greenrobot.eventbus.EventBus

class GameCommentCollectCallback(view: BaseView?, type: Int, private val bean: GameCommentListBean.CommentBean?) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        // Posted before the view check, so it fires even for a null or unmatched view.
        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        if (view is GameDetailCommentFragment) {
            // !! throws if the stored bean is null; PersonCommentFragment below accepts null.
            view.toggleCollect(bean!!)
        } else if (view is CommentDetailActivity) {
            view.toggleCollect()
        } else if (view is PersonCommentFragment) {
            view.toggleCollect(bean)
        }
    }
}
