/*
 * Delivers the friendship recommendation reply to the requesting activity, passing the item on
 * unchanged.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import base.BaseView

class FriendShipRecCallback(baseView: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // BaseStartGameActivity is tested first and needs its own branch, because each type's
        // updateFriendShipRecItem is reached through a separate smart cast. Other views are
        // ignored.
        if (view is BaseStartGameActivity){
            view.updateFriendShipRecItem(item)
        }else if (view is BaseActivity){
            view.updateFriendShipRecItem(item)
        }
    }
}
