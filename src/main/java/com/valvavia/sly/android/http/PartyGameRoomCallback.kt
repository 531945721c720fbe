/*
 * Routes a room login response to the screen that asked for it, chosen by the view's runtime type
 * among six handlers. The detail fragment and both list screens also receive the request type,
 * while the three detail activities receive only the response. Failures skip the views and go to a
 * shared error report.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.PartyGameListActivity
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.fragment.room.RoomPartyGameDetailFragment
import com.valvavia.sly.android.helper.HttpResponseHelper
import com.valvavia.sly.android.thirdgame.valvavia.PartyRoomDetailActivity
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV2Activity
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity
import com.valvavia.splay.android.view.main.PartyGameListView
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class PartyGameRoomCallback(
    view: BaseView?,
    private val type: Int
) : ApiCallback<ResponseItem<RoomLoginInfo>>(view, type) {
    override fun onSuccess(item: ResponseItem<RoomLoginInfo>?, view: BaseView?) {
        // The first matching branch wins, so a view that fits more than one type gets only the
        // first handler.
        when (view) {
            is RoomPartyGameDetailFragment -> view.onJoinRoomResult(item as ResponseItem<RoomLoginInfo?>?, type)
            is PartyGameListActivity -> view.jumpToLoginRoom(item, type)
            is PartyGameListView -> view.loginRoom(item, type)
            is PartyRoomDetailActivity -> view.launchRoomGameChecked(item)
            is PartyRoomDetailV2Activity -> view.onLoginInfoValidated(item)
            is PartyRoomDetailV3Activity -> view.onLoginInfoChecked(item)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        HttpResponseHelper.handleError("gameRoom", e)
    }
}
