/*
 * Hands a successful room relay list to OweRecommendRoomActivity or RoomGameListFragment for
 * display; other views get nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.OweRecommendRoomActivity
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.fragment.RoomGameListFragment
import base.BaseView

class RoomRelayListCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<RoomRelayListBean>>(view, requestCode) {

    /**
     * The response parameter is declared non-null here, so both branches always receive a
     * ResponseItem.
     */
    override fun onSuccess(response: ResponseItem<RoomRelayListBean>, view: BaseView?) {
        when (view) {
            is OweRecommendRoomActivity -> view.renderRoomList(response)
            is RoomGameListFragment -> view.onRoomListLoaded(response)
        }
    }
}
