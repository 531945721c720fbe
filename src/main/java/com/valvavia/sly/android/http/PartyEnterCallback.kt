/*
 * Handles the response to entering a party room, routing it by the view's runtime type. The game
 * list view and activity also get the Bundle kept from the request, while the two room detail
 * activities get the response alone. Failures are not sent to the view.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import com.valvavia.sly.android.activity.PartyGameListActivity
import com.valvavia.sly.android.bean.room.RoomPartyEnterBean
import com.valvavia.sly.android.helper.HttpResponseHelper
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV2Activity
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity
import com.valvavia.splay.android.view.main.PartyGameListView
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class PartyEnterCallback(
    view: BaseView?,
    type: Int,
    private val bundle: Bundle
) : ApiCallback<ResponseItem<RoomPartyEnterBean>>(view, type) {
    override fun onSuccess(item: ResponseItem<RoomPartyEnterBean>?, view: BaseView?) {
        when (view) {
            is PartyGameListView -> view.enterPartyRoom(item, bundle)
            is PartyGameListActivity -> view.jumpToPartyRoom(item, bundle)
            is PartyRoomDetailV2Activity -> view.onMatchEnterSuccess(item)
            is PartyRoomDetailV3Activity -> view.onQuickEnterResult(item)
        }
    }

    /**
     * Replaces the base failure handling with an error report tagged "gameRoom".
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        HttpResponseHelper.handleError("gameRoom", e)
    }
}
