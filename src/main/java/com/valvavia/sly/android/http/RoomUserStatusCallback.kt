/*
 * Delivers a room-user status response to one of four views, carrying the userId and optional
 * Bundle fixed at construction. BaseRoomActivity gets both; RoomListFragment and
 * RoomUserCardPresenter get only userId; UserCardGameDataPopup gets just the response. extras may
 * be null and is passed on unchanged.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.room.RoomUserStatusBean
import com.valvavia.sly.android.fragment.room.RoomListFragment
import com.valvavia.sly.android.helper.RoomUserCardPresenter
import base.BaseView
import com.valvavia.splay.android.popup.personal.UserCardGameDataPopup

class RoomUserStatusCallback(
    baseView: BaseView?,
    type: Int,
    private val userId: Long,
    private val extras: Bundle?
) : ApiCallback<ResponseItem<RoomUserStatusBean>?>(baseView, type) {

    override fun onSuccess(response: ResponseItem<RoomUserStatusBean>?, baseView: BaseView?) {
        if (baseView is BaseRoomActivity) {
            baseView.handleUserStatusResponse(response, userId, extras)
        } else if (baseView is RoomListFragment) {
            baseView.showUserPopup(response, userId)
        } else if (baseView is RoomUserCardPresenter){
            baseView.onUserStatusLoaded(response, userId)
        } else if (baseView is UserCardGameDataPopup) {
            baseView.onUserStatusLoaded(response)
        }
    }
}
