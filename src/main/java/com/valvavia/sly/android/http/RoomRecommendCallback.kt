/*
 * Fills ComponentRoomRecommendView with the room relay list on success, and with null on failure
 * after super.onFailure has run.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.view.homerecommend.ComponentRoomRecommendView
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 首页-房间接力
 */
class RoomRecommendCallback(private val view: BaseView, requestCode: Int) :
    ResponseHandlerBase<ResponseItem<List<RoomRelayListBean.Rows>>>(view, requestCode) {

    /**
     * The response parameter is declared non-null here, so only the failure path passes null to
     * setRoomRelayListData.
     */
    override fun onSuccess(response: ResponseItem<List<RoomRelayListBean.Rows>>, view: BaseView?) {
        if (view is ComponentRoomRecommendView) view.setRoomRelayListData(response)
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        if (view is ComponentRoomRecommendView) view.setRoomRelayListData(null)
    }
}
