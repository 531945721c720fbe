/*
 * Delivers a PK user record response, with its request id, to RoomPkRecordFragment on success. On
 * failure it sends null to the same fragment, so the fragment is updated either way.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.RoomPkUserRecordBean
import com.valvavia.sly.android.fragment.room.pk.RoomPkRecordFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class RoomPkUserRecordCallback(private val view: BaseView, private val requestId: Int) :
    ResponseHandlerBase<ResponseItem<RoomPkUserRecordBean?>>(view, requestId) {
    override fun onSuccess(response: ResponseItem<RoomPkUserRecordBean?>?, target: BaseView?) {
        if (target is RoomPkRecordFragment)
            target.updateData(response, requestId)
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        // The fragment is matched against the constructor view because onFailure gets no target;
        // updateData<Any> with null only fills the generic parameter.
        if (view is RoomPkRecordFragment)
            view.updateData<Any>(null, requestId)
    }
}
