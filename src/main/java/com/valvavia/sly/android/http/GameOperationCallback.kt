/*
 * Handles a generic JSON operation result by routing it to the screen that asked for it, then to
 * an optional lambda. The main-activity paths parse the data object as user info, while game, PK
 * and outfit views get the full response with the request code. On failure only a game activity is
 * told, with a null response.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import base.BaseView

class GameOperationCallback(private val target: BaseView?, private val requestCode: Int, private val callback: ((data: ResponseItem<JsonObject>?) -> Unit)?): ApiCallback<ResponseItem<JsonObject>>(target, requestCode) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, target: BaseView?) {
        // Views are notified only when both the response and its data are non-null. MainActivity
        // and MyFragment receive the data object itself; MyFragment reaches it through its host
        // activity, and only if that host is a MainActivity.
        response?.data?.let {
            when (target) {
                is com.valvavia.sly.android.activity.MainActivity -> target.parseUserInfoResponse(it)
                is com.valvavia.sly.android.fragment.MyFragment -> (target.activity as? com.valvavia.sly.android.activity.MainActivity)?.parseUserInfoResponse(it)

                is BaseStartGameActivity -> target.onUserInfoUpdated(response, requestCode)

                is com.valvavia.sly.android.fragment.room.pk.PKOperMineFragment -> target.onUserInfoResponse(response, requestCode)
                is com.valvavia.sly.android.fragment.room.pk.PKOperDTPortraitFragment -> target.onConfigResponse(response, requestCode)
                is com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment<*> -> target.onUserInfoResponse(response, requestCode)
            }
        }
        // Runs after the routing, even when the response or its data is null, so the lambda must
        // accept a null argument.
        callback?.invoke(response)
    }

    override fun onFailure(call: retrofit2.Call<okhttp3.ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        when (target) {
            is BaseStartGameActivity -> target.onUserInfoUpdated(null, requestCode)
        }
    }
}
