/*
 * Delivers the party game level list to a party room activity or a chat panel view. The host view
 * and the request code are kept in fields because onFailure gets no view argument and must still
 * reach the screen.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.view.ChatPartyGamePanelView
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 派对游戏等级列表回调
 */
class PartyGameLevelCallback constructor(
    private val hostView: BaseView?,
    private val requestCode: Int
) : ResponseHandlerBase<ResponseItem<List<PartyGameLevelBean>>>(hostView, requestCode) {

    override fun onSuccess(
        item: ResponseItem<List<PartyGameLevelBean>>?,
        boundView: BaseView?
    ) {
        when (boundView) {
            is PartyRoomActivity -> boundView.updatePartyGameLevels(item, requestCode)
            is ChatPartyGamePanelView -> boundView.updatePartyGameLevels(item)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        // On failure only PartyRoomActivity is told: it gets a null list with the same request
        // code. ChatPartyGamePanelView hears nothing.
        when (hostView) {
            is PartyRoomActivity -> hostView.updatePartyGameLevels(null, requestCode)
        }
    }
}
