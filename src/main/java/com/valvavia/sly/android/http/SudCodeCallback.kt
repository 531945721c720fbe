/*
 * Extracts the code from the response and gives it to a listener, reporting failures through the
 * listener's error method.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.SudCodeBean
import com.valvavia.sly.android.thirdgame.sud.listener.SudCodeListener
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class SudCodeCallback(
    view: BaseView?,
    requestCode: Int,
    private val listener: SudCodeListener
) : ApiCallback<ResponseItem<SudCodeBean>>(view, requestCode) {

    override fun onSuccess(
        response: ResponseItem<SudCodeBean>?,
        view: BaseView?
    ) {
        // If the response, its data or the code is null, neither listener method is called.
        response?.data?.code?.let {
            listener.onSuccess(it)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        listener.onError()
    }
}
