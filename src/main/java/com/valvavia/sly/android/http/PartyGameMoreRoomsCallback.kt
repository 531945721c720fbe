package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.PartyGameRoomBean
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu
import base.BaseView

/**
 * 派对游戏房间列表响应回调
 */
class PartyGameMoreRoomsCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<List<PartyGameRoomBean>>?>(view, requestCode) {

    /**
     * Only ViewRoomDrawerMenu reacts. A null or any other view drops the response, which may
     * itself be null.
     */
    override fun onSuccess(response: ResponseItem<List<PartyGameRoomBean>>?, view: BaseView?) {
        when (view) {
            is ViewRoomDrawerMenu -> view.updatePartyGameRoomList(response)
        }
    }
}
