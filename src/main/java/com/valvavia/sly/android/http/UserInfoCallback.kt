/*
 * After a collection is cancelled, asks MainActivity through an event to reload user info, then
 * lets the calling CollectFragment or GameDetailActivity update itself.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MyCollectActivity
import com.valvavia.sly.android.event.RefreshMyCollectionGameListEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.fragment.CollectFragment
import base.BaseView
import org.greenrobot.eventbus.EventBus

class UserInfoCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // This is posted before the view check, so user info is refreshed whatever view made the
        // request.
        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        if (view is CollectFragment) {
            view.onCancelResponse(item)
        } else if (view is GameDetailActivity) {
            // The collection list is refreshed by event before the detail page updates its own
            // state.
            EventBus.getDefault().post(RefreshMyCollectionGameListEvent(MyCollectActivity::class.java))
            view.onCancelCollectSuccess(item)
        }
    }
}
