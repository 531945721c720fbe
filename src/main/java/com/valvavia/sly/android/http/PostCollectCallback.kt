/*
 * After a post-collect request succeeds, asks for a user-info refresh through EventBus. It then
 * gives the result, together with the post Data captured at construction, to whichever of four
 * post views issued it.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.adapter.community.TopicPostBase
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.event.UserInfoRequestEvent
import base.BaseView

class PostCollectCallback(view: BaseView?, requestCode: Int, private val data: Data?) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(responseItem: ResponseItem<JsonObject>?, view: BaseView?) {
        // Posted before the type dispatch, so it fires even when the view is null or matches no
        // branch.
        org.greenrobot.eventbus.EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        // TopicPostBase gets the response cast to the nullable-JsonObject type; PostDetailActivity
        // gets neither the response nor data.
        when (view) {
            is CommunityPostBase -> view.handleCollectResult(responseItem, data)
            is SocietyPostBase -> view.onCollectResult(responseItem, data)
            is TopicPostBase -> view.updateCollectState(responseItem as ResponseItem<JsonObject?>?, data)
            is PostDetailActivity -> view.onCollectResult()
        }
    }
}
