/*
 * Delivers recommended rooms to the recommend popup or to the hot-room view. The response type
 * allows a null list and null rows, but each target declares non-null rows, so the item is recast
 * for it.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.dialog.RecommendRoomPopup
import com.valvavia.sly.android.view.RecommendHotRoomView

class RecommendRoomCallback(
    baseView: BaseView?,
    requestCode: Int
) :
    ResponseHandlerBase<ResponseItem<MutableList<RoomRelayListBean.Rows?>?>>(
        baseView,
        requestCode
    ) {

    override fun onSuccess(
        response: ResponseItem<MutableList<RoomRelayListBean.Rows?>?>,
        baseView: BaseView?
    ) {
        if (baseView is RecommendRoomPopup) {
            // Generic casts are unchecked after erasure, so null rows can still reach the view and
            // nothing fails here.
            baseView.showRoomList(response as ResponseItem<List<RoomRelayListBean.Rows>>?)
        } else if (baseView is RecommendHotRoomView) {
            baseView.onRoomsLoaded(response as ResponseItem<MutableList<RoomRelayListBean.Rows>>?)
        }
    }

}
