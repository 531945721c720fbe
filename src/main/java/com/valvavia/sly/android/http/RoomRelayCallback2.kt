package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.event.RoomRelayRefreshEvent
import base.BaseView
import okhttp3.ResponseBody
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
        org.greenrobot.eventbus.EventBus.getDefault().post(RoomRelayRefreshEvent(GameDetailActivity::class.java, response.data?.totalRows, roomId))
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        super.onFailure(call, error)
        // Failure has no view argument, so ownerView is used; GameDetailActivity gets no failure
        // call.
        when (ownerView) {
            is BaseStartGameActivity -> ownerView.updateRoomRelayListData(null, roomId)
            is BaseActivity -> ownerView.updateRoomRelayListData(null, roomId)
        }
        // Failure still sends the event, with a null total, keyed by the same roomId.
        org.greenrobot.eventbus.EventBus.getDefault().post(RoomRelayRefreshEvent(GameDetailActivity::class.java, null, roomId))
    }

}
