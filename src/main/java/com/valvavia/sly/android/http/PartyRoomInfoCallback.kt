/*
 * Sends a loaded game room description to the party, game or chat screen that requested it.
 * Dispatch goes by the runtime type of the view passed to onSuccess: the first matching branch
 * handles it, and unlisted types get nothing. The index given at construction is also the id
 * handed to the base class.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.thirdgame.valvavia.BubbleGameActivity
import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity
import com.valvavia.sly.android.thirdgame.valvavia.SharkGameActivity
import com.valvavia.sly.android.thirdgame.sud.BilliardsGameActivity
import com.valvavia.sly.android.thirdgame.sud.GoBangGameActivity
import com.valvavia.sly.android.thirdgame.sud.SudRoomOwnerActivity
import com.valvavia.splay.android.fragment.im.WorldChatFragment

/**
 * 游戏房间信息回调，按绑定的页面分发结果。
 */
class PartyRoomInfoCallback(
    view: BaseView?,
    private val index: Int
) : ApiCallback<ResponseItem<GameRoomBean>>(view, index) {

    override fun onSuccess(item: ResponseItem<GameRoomBean>?, view: BaseView?) {
        // Only PartyRoomActivity and WorldChatFragment receive index. The game activities get just
        // the item, which may be null.
        when (view) {
            is PartyRoomActivity -> view.updateRoomInfo(item, index)
            is BubbleGameActivity -> view.onRoomResponse(item)
            is GoBangGameActivity -> view.onRoomInfoLoaded(item)
            is BilliardsGameActivity -> view.onRoomLoaded(item)
            is CocosGameActivity -> view.updateGameRoom(item)
            is SudRoomOwnerActivity -> view.onRoomInfoLoaded(item)
            is SharkGameActivity -> view.onRoomInfoResult(item)
            is WorldChatFragment -> view.updateRoomInfo(item, index)
        }
    }
}
