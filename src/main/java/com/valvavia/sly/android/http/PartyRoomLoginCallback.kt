/*
 * Routes room login info to one of five receivers, the game detail fragment, PartyGameHelper or
 * three room detail activities, each through its own method. Only PartyGameHelper gets the Bundle
 * captured at construction, and only the fragment gets the request code. On failure the error goes
 * to HttpResponseHelper under the "gameRoom" key and PartyGameHelper is reset, without calling
 * super.onFailure.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.fragment.room.RoomPartyGameDetailFragment
import com.valvavia.sly.android.helper.HttpResponseHelper
import com.valvavia.sly.android.helper.PartyGameHelper
import com.valvavia.sly.android.thirdgame.valvavia.PartyRoomDetailActivity
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV2Activity
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 打开聊天室并登录游戏
 */
class PartyRoomLoginCallback(private val view: BaseView, private val requestCode: Int, bundle: Bundle?) :
    ApiCallback<ResponseItem<RoomLoginInfo>>(view, requestCode) {
    private val bundle: Bundle? = bundle
    override fun onSuccess(response: ResponseItem<RoomLoginInfo>?, view: BaseView?) {
        when (view) {
            is RoomPartyGameDetailFragment -> view.onRoomLoginSuccess(response as ResponseItem<RoomLoginInfo?>?, requestCode)
            is PartyGameHelper -> view.onRoomLoginResult(response, bundle)
            is PartyRoomDetailActivity -> view.launchRoomGame(response)
            is PartyRoomDetailV2Activity -> view.onLoginInfoLoaded(response)
            is PartyRoomDetailV3Activity -> view.onLoginInfoResult(response)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        HttpResponseHelper.handleError("gameRoom", e)
        // onFailure has no view parameter, so it checks the view stored by the constructor.
        if (view is PartyGameHelper)
            view.reset()
    }
}
