/*
 * Routes the result of entering a party room to the screen that asked for it. Failures go to
 * HttpResponseHelper under a fixed tag.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.room.RoomPartyEnterBean
import com.valvavia.sly.android.helper.HttpResponseHelper
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV2Activity
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity
import com.valvavia.splay.android.fragment.home.MainFragment
import com.valvavia.splay.android.view.main.PartyRoomListView
import okhttp3.ResponseBody
import retrofit2.Call

class RoomPartyEnterCallback(view: BaseView?, private val code: Int)
    : ApiCallback<ResponseItem<RoomPartyEnterBean>>(view, code) {

    override fun onSuccess(item: ResponseItem<RoomPartyEnterBean>?, target: BaseView?) {
        // Branches are tried in order and the first match wins. Code -9 with any BaseActivity
        // target goes to updateRoomPartyEnter, ahead of the type checks below. With code 0, a
        // PartyRoomListView target goes to jumpToGameAfterEnter.
        when {
            code == -9 && target is BaseActivity -> {
                target.updateRoomPartyEnter(item, code)
            }
            target is PartyRoomListView -> {
                target.jumpToGameAfterEnter(item)
            }
            target is PartyRoomDetailV2Activity -> {
                target.onSearchRoomEntered(item)
            }
            target is PartyRoomDetailV3Activity -> {
                target.onEnterResult(item)
            }
            target is MainFragment -> {
            }
        }
    }

    /**
     * The base onFailure is not called. Only HttpResponseHelper.handleError runs, tagged
     * "gameRoom".
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        HttpResponseHelper.handleError("gameRoom", e)
    }
}
