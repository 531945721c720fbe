/*
 * Routes a room rank list to one of four host types. rankType and period are captured at
 * construction because only the popup fragment needs them back.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.room.RoomRankListBean
import com.valvavia.sly.android.fragment.room.RoomLiveRankPopupFragment
import com.valvavia.sly.android.fragment.room.RoomLiveRankSubTypeFragment
import com.valvavia.splay.android.fragment.rank.RoomLiveRankIntimateFragment

class RoomRankListCallback(
    view : BaseView?, requestCode : Int,
    private val rankType : Int, private val period : Int
) : ApiCallback<ResponseItem<RoomRankListBean>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<RoomRankListBean>?, host: BaseView?) {
        // The order of branches matters only if a host matches more than one type; the first match
        // wins.
        when (host) {
            is RoomLiveRankSubTypeFragment -> host.updateRoomRankList(response)
            is RoomLiveRankIntimateFragment -> host.updateRoomRankList(response)
            is BaseRoomActivity -> host.updateCharmRank(response)
            is RoomLiveRankPopupFragment -> host.onRankDataLoaded(response, rankType, period)
        }
    }

}
