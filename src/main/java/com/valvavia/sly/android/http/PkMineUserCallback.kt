/*
 * Routes the player's own PK user info to whichever of four PK screens asked for it, each through
 * its own method.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.bean.room.RoomPKMineUserBean
import com.valvavia.sly.android.fragment.room.pk.DTPortraitSubFragment
import com.valvavia.sly.android.fragment.room.pk.PKOperDTPortraitFragment
import com.valvavia.sly.android.fragment.room.pk.PKOperMineFragment
import base.BaseView

class PkMineUserCallback(view: BaseView, requestType: Int) :
        ApiCallback<ResponseItem<RoomPKMineUserBean>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<RoomPKMineUserBean>?, view: BaseView?) {
        // The checks run in order and the first matching type wins, so a view matching several
        // types gets only the first branch's call. Views that match none ignore the reply.
        if (view is PKOperMineFragment) {
            view.updateUserInfo(response)
        } else if (view is PKOperDTPortraitFragment) {
            view.bindMineUserInfo(response)
        } else if (view is DTPortraitSubFragment) {
            view.onMineUserLoaded(response)
        } else if (view is PkRoomActivity) {
            view.handleMineUserResponse(response)
        }
    }

}
