/*
 * Handles the reply to a party-game room entry request and routes it by requester type.
 * PartyGameHelper also gets the Bundle captured at construction, while the two party-room detail
 * activities get only the response. Other requesters are ignored.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import com.valvavia.sly.android.bean.room.RoomPartyEnterBean
import com.valvavia.sly.android.helper.HttpResponseHelper
import com.valvavia.sly.android.helper.PartyGameHelper
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV2Activity
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class PartyGameCreateCallback(
    private val requester: BaseView?,
    responseCode: Int,
    private val bundle: Bundle?
) : ApiCallback<ResponseItem<RoomPartyEnterBean>>(requester, responseCode) {

    override fun onSuccess(response: ResponseItem<RoomPartyEnterBean>?, view: BaseView?) {
        when (view) {
            is PartyGameHelper -> {
                view.onRoomPartyEnter(response, bundle)
            }
            is PartyRoomDetailV2Activity -> {
                view.onPartyEnterSuccess(response)
            }
            is PartyRoomDetailV3Activity -> {
                view.showEnter(response)
            }
        }
    }

    /**
     * Failure is reported by passing "gameRelay" and the throwable to
     * HttpResponseHelper.handleError, not through the base class's onFailure. A PartyGameHelper
     * requester is then reset so it can be used again.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        HttpResponseHelper.handleError("gameRelay", t)
        if (requester is PartyGameHelper) {
            requester.reset()
        }
    }
}
