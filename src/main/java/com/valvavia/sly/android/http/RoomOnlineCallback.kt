/*
 * Handles the room self-online result with request id 0. A successful item goes to the lambda only
 * while a view is attached. An ApiException failure shows a toast.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.RoomSelfOnlineBean
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.util.GameToast
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class RoomOnlineCallback(baseView: BaseView?, val callback: ((ResponseItem<RoomSelfOnlineBean>?) -> Unit)?) :
    ApiCallback<ResponseItem<RoomSelfOnlineBean>>(baseView, 0) {

    /**
     * This does not call super, so the base failure handling and ApiCallback's logging are
     * skipped, and other exceptions go unreported.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        if (t is ApiException) {
            GameToast.showUnusualToast(t.message)
        }
    }

    override fun onSuccess(item: ResponseItem<RoomSelfOnlineBean>?, view: BaseView?) {
        if (view == null) {
            return
        }
        callback?.invoke(item)
    }

}
