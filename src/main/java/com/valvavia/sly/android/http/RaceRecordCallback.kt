/*
 * Delivers battle record responses to any view implementing DataRefreshable, and passes null with
 * the same request code when the request fails. Because it matches on an interface rather than a
 * concrete class, any screen implementing DataRefreshable can reuse it.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.RoomRaceRecordBean
import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.util.DataRefreshable
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 房间-对战纪录
 */
class RaceRecordCallback(private val view: BaseView, val requestCode: Int) :
    ResponseHandlerBase<ResponseItem<RoomRaceRecordBean>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<RoomRaceRecordBean>?, view: BaseView?) {
        if (view is DataRefreshable) view.updateData(response, requestCode)
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        // Failure runs super.onFailure first, then gives the view null so it still gets one update
        // for the request.
        if (view is DataRefreshable) view.updateData<Any>(null, requestCode)
    }
}
