/*
 * Sends a GameDetailBean response to the matching host, choosing the handler by the view's runtime
 * type. Only GameDetailActivity also receives the index given at construction, which is passed to
 * the base class as the position too.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.AssistantActivity
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MobileGameDetailActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.adapter.SearchGameAdapter
import com.valvavia.sly.android.bean.GameDetailBean
import base.BaseView

class GameItemDetailCallback(view: BaseView, private val index: Int) :
    ApiCallback<ResponseItem<GameDetailBean>>(view, index) {

    override fun onSuccess(response: ResponseItem<GameDetailBean>?, view: BaseView?) {
        // Branches are tested top to bottom and the first match wins, so a view that matched more
        // than one listed type would get only the earlier handler; views matching none are
        // ignored.
        when (view) {
            is GameDetailActivity -> view.onGameDetailLoaded(response, index)
            is BaseRoomActivity -> view.updateGameDetail(response)
            is SearchGameAdapter -> view.openGameByType(response)
            is AssistantActivity -> view.onGameDetailLoaded(response)
            is PostDetailActivity -> view.onGameDetailLoaded(response)
            is CommonActivity -> view.onGameDetailLoaded(response)
            is MobileGameDetailActivity -> view.onMobileGameDetailLoaded(response)
        }
    }
}
