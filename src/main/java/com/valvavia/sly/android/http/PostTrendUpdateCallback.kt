/*
 * Flips the star state of a post or trend on screen once the server accepts the request, choosing
 * the handler by the view's runtime type. The three post list types get the post data kept from
 * the request, the trend helper gets the trend id, and both detail activities toggle their own
 * post. The response body is not read.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.adapter.community.TopicPostBase
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.splay.android.activity.TrendDetailActivity
import com.valvavia.splay.android.manager.FindTrendHelp
import base.BaseView

class PostTrendUpdateCallback(
    view: BaseView?,
    type: Int,
    private val data: Data?,
    private val trendId: Long
) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is CommunityPostBase -> view.togglePostStar(data)
            is SocietyPostBase -> view.onStarToggled(data)
            is TopicPostBase -> view.updateStarState(data)
            is PostDetailActivity -> view.toggleStar()
            is FindTrendHelp -> view.toggleStar(trendId)
            is TrendDetailActivity -> view.toggleStar()
        }
    }
}
