/*
 * When a collect request succeeds, posts two EventBus events so that the main screen reloads user
 * info and the collection list refreshes. It then hands the response to the game detail screen
 * that sent the request.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MyCollectActivity
import com.valvavia.sly.android.event.RefreshMyCollectionGameListEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import base.BaseView
import org.greenrobot.eventbus.EventBus

class GameCollectCallback (target: BaseView? ,requestCode: Int) : ApiCallback<ResponseItem<com.google.gson.JsonObject>>(target, requestCode) {
    override fun onSuccess(
        response: ResponseItem<com.google.gson.JsonObject>?,
        target: BaseView?
    ) {
        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))

        //我的收藏刷新
        EventBus.getDefault().post(RefreshMyCollectionGameListEvent(MyCollectActivity::class.java))

        (target as GameDetailActivity).onCollectSuccess(response)
    }
}
