/*
 * Dispatches a list of user ids to one of eight room and game screens, each of which takes it
 * through its own handler method.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.fragment.room.RoomListFragment
import com.valvavia.sly.android.thirdgame.valvavia.BubbleGameActivity
import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity
import com.valvavia.sly.android.thirdgame.valvavia.SharkGameActivity
import com.valvavia.sly.android.thirdgame.sud.BilliardsGameActivity
import com.valvavia.sly.android.thirdgame.sud.GoBangGameActivity
import com.valvavia.sly.android.thirdgame.sud.SudRoomOwnerActivity
import base.BaseView
import base.ResponseHandlerBase

/**
 * 将用户 id 列表结果分发给对应的页面
 */
class RoomUpdateDispatchCallback(view: BaseView?, requestCode: Int) :
    ResponseHandlerBase<ResponseItem<List<Long>>>(view, requestCode) {

    override fun onSuccess(
        response: ResponseItem<List<Long>>?,
        view: BaseView?
    ) {
        // The checks run top to bottom and only the first match runs, so if a view fitted two of
        // these types only the earlier branch would get the list; reordering the branches changes
        // which handler is called.
        if (view is GoBangGameActivity) {
            view.onInviteListLoaded(response)
        } else if (view is BilliardsGameActivity) {
            view.onUserIdsLoaded(response)
        } else if (view is BaseRoomActivity) {
            view.applyMikeQueueUsers(response)
        } else if (view is RoomListFragment) {
            view.updateRoomUserIds(response)
        } else if (view is BubbleGameActivity) {
            view.onOnlineUsersResponse(response)
        } else if (view is SudRoomOwnerActivity) {
            view.onRoomSuperIdsLoaded(response)
        } else if (view is CocosGameActivity) {
            view.onApprovedUsersResponse(response)
        } else if (view is SharkGameActivity) {
            // A view of none of these types, or null, gets nothing.
            view.onUserIdsResult(response)
        }
    }
}
