package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.event.RoomRelayRefreshEvent
import base.BaseView
import okhttp3.d0_2
import retrofit2.Call

class RoomRelayCallback2(private val ownerView: BaseView?, private val requestCode: Int, private val roomId: Long) : ApiCallback<ResponseItem<RoomRelayListBean>>(ownerView, requestCode) {

    override fun onSuccess(response: ResponseItem<RoomRelayListBean>, view: BaseView?) {
        when {
            // Branches are tested top down; only requestCode 2 sends a GameDetailActivity to
            // updateRoomRelayList.
            view is GameDetailActivity && requestCode == 2 -> view.updateRoomRelayList(response)
            view is BaseStartGameActivity -> view.updateRoomRelayListData(response, roomId)
            view is BaseActivity -> view.updateRoomRelayListData(response, roomId)
        }
        // Runs whatever the view; totalRows is null when data is missing.
        y40.c_2.f().q(RoomRelayRefreshEvent(GameDetailActivity::class.java, response.data?.totalRows, roomId))
    }

    override fun onFailure(call: Call<d0_2>?, error: Throwable?) {
        super.onFailure(call, error)
        // Failure has no view argument, so ownerView is used; GameDetailActivity gets no failure
        // call.
        when (ownerView) {
            is BaseStartGameActivity -> ownerView.updateRoomRelayListData(null, roomId)
            is BaseActivity -> ownerView.updateRoomRelayListData(null, roomId)
        }
        // Failure still sends the event, with a null total, keyed by the same roomId.
        y40.c_2.f().q(RoomRelayRefreshEvent(GameDetailActivity::class.java, null, roomId))
    }

}
