package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.room.RoomPartySearchInfo
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.util.GameToast
import okhttp3.ResponseBody
import retrofit2.Call

class HomeRoomSearchCallback(host: BaseView?, private val onResult: ((RoomPartySearchInfo) -> Unit)?) :
    ApiCallback<ResponseItem<RoomPartySearchInfo>>(host, 0) {

    override fun onSuccess(item: ResponseItem<RoomPartySearchInfo>?, host: BaseView?) {
        // A missing host or a null item drops the result without calling onResult.
        if (host == null || item == null) return
        item.data?.also {
            onResult?.invoke(it)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        // Only ApiException messages are shown. Other errors stay silent, and the base handler
        // never runs.
        if (error is ApiException) {
            GameToast.showUnusualToast(error.message)
        }
    }

}
