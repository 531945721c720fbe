/*
 * Gives a successful room-rank response, unchanged and possibly null, to RoomListFragment's
 * setUserSelf; any other view type is skipped.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.RoomRankBean
import com.valvavia.sly.android.fragment.room.RoomListFragment
import base.BaseView

class RoomRankCallback(baseView: BaseView?, type: Int) :
    ApiCallback<ResponseItem<RoomRankBean>?>(baseView, type) {

    override fun onSuccess(response: ResponseItem<RoomRankBean>?, baseView: BaseView?) {
        if (baseView is RoomListFragment){
            baseView.setUserSelf(response)
        }
    }

}
